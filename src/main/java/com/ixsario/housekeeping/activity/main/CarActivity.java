/*
 * Lists the member's cart and lets them select rows, change quantities, and either check out or
 * delete the selected rows. Every server call goes through one HttpClientPost with a request tag:
 * 0 list, 1 delete, 2 decrement, 3 increment. successCallback switches on that tag. Quantity
 * changes remember the tapped row in iAction so the reply can adjust that row locally. Selection
 * lives in each CartEntity's isSelect plus a running count in iSelectNum; setAllView compares that
 * count with the list size to set the select-all icon, then getMoney recomputes the total. The
 * screen stays registered with EventBus from creation to destruction, so a REFRESH_CARTACTIVITY
 * event reloads the list.
 */
package com.ixsario.housekeeping.activity.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.activity.BaseActivity;
import com.ixsario.housekeeping.adapter.CarListAdapter;
import com.ixsario.housekeeping.entity.CartEntity;
import com.ixsario.housekeeping.http.HttpClientPost;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.UtilJSONHelper;
import com.example.weight.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Description：购物车
 */
public class CarActivity extends BaseActivity implements HttpClientPost.HttpUtilHelperCallback, CarListAdapter.CartOnClickListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;

    @BindView(R.id.carList)
    ListView carList;
    @BindView(R.id.selectAll)
    TextView selectAll;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.carAction)
    Button carAction;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    private CarListAdapter adapter;
    /**
     * True means checkout mode, with labels 管理 and 去结算; false means delete mode, with labels 完成
     * and 删除.
     */
    private boolean isManager = true;

    private List<CartEntity> allList = new ArrayList<>();

    private HttpClientPost clientPost;

    private boolean isAll = false;

    /**
     * Number of rows whose isSelect is set; selectAction and selectAll keep it in step, and a
     * reload resets it.
     */
    private int iSelectNum = 0;
    private Drawable drSelectAll,drSelectAllCancel;

    /**
     * Row position of the latest plus or minus tap; the tag 2 and 3 replies adjust this row.
     */
    private int iAction;

    private double payMoney = 0;

    /**
     * Comma-joined IDs of the selected rows, rebuilt by getIDs before each action.
     */
    private String sIds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        ButterKnife.bind(this);
        inintView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void inintView() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        clientPost = new HttpClientPost(this, this);
        mTitle.setText("购物车");
        mOperator.setVisibility(View.VISIBLE);
        mOperator.setText("管理");
        adapter = new CarListAdapter(this, this, allList);
        carList.setAdapter(adapter);
        drSelectAll = getResources().getDrawable(R.mipmap.all_select);
        drSelectAllCancel = getResources().getDrawable(R.mipmap.all_cancel);
        getCartList();
    }

    @OnClick({R.id.mBack, R.id.mOperator, R.id.selectAll, R.id.carAction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                isManager = !isManager;
                if (isManager) {
                    mOperator.setText("管理");
                    carAction.setText("去结算");
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    mOperator.setText("完成");
                    carAction.setText("删除");
                    // In delete mode the bottom bar is hidden but INVISIBLE keeps its space in the
                    // layout.
                    llBottom.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.selectAll:
                isAll = !isAll;
                selectAll(isAll);
                break;
            case R.id.carAction:
                // Rebuilt right before use so it reflects the current selection.
                getIDs();
                if (StringUtils.isEmpty(sIds)) {
                    showToast("请选择商品或服务");
                } else {
                    if (isManager) {
                        startActivity(new Intent(this, CarConfirmOrderActivity.class).putExtra("sIds", sIds));
                    } else {
                        delCartList(sIds);
                    }
                }
                break;
        }
    }

    @Subscriber(tag = "REFRESH_CARTACTIVITY")
    void onRefreshData(Object o) {
        getCartList();
    }

    @Override
    public void selectAction(int iPostion) {
        // The counter moves by the row's old state before the flag flips; for example, selecting
        // an unselected row takes iSelectNum from 2 to 3.
        if (allList.get(iPostion).isSelect) {
            iSelectNum--;
        } else {
            iSelectNum++;
        }
        allList.get(iPostion).isSelect = !allList.get(iPostion).isSelect;
        adapter.notifyDataSetChanged();
        setAllView();
    }

    @Override
    public void jiaAction(int iPostion) {
        iAction = iPostion;
        cartAddnum(allList.get(iPostion).ID);
    }

    @Override
    public void jianAction(int iPostion) {
        iAction = iPostion;
        // A quantity of 1 sends no decrement, so this button never takes it below 1.
        if (allList.get(iPostion).iSumNumber > 1)
            cartLessnum(allList.get(iPostion).ID);
    }

    @Override
    public void editAction(int iPostion, String text) {
        // Empty or 0 input falls back to 1. The value is stored locally only and no request is
        // sent.
        if (StringUtils.isEmpty(text) || text.trim().equals("0")) {
            allList.get(iPostion).iSumNumber = 1;
        } else
            allList.get(iPostion).iSumNumber = Integer.parseInt(text);
        getMoney();
    }

    private void getIDs() {
        sIds = "";
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).isSelect) {
                // Selected rows with IDs 7 and 9 give "7,9".
                sIds = StringUtils.isEmpty(sIds) ? allList.get(i).ID : sIds + "," + allList.get(i).ID;
            }
        }
    }

    private void selectAll(boolean isSelect) {
        for (int i = 0; i < allList.size(); i++) {
            allList.get(i).isSelect = isSelect;
        }
        adapter.notifyDataSetChanged();
        if(isSelect){
            iSelectNum = allList.size();
        }else {
            iSelectNum = 0;
        }
        setAllView();
    }

    private void setAllView(){
        // An empty list counts as all selected because 0 equals its size.
        if (iSelectNum == allList.size()) {
            isAll = true;
            selectAll.setCompoundDrawablesWithIntrinsicBounds(drSelectAll, null, null, null);
        } else {
            isAll = false;
            selectAll.setCompoundDrawablesWithIntrinsicBounds(drSelectAllCancel, null, null, null);
        }

        getMoney();
    }

    private void getMoney(){
        payMoney = 0;
        for (int i = 0; i < allList.size(); i++) {
            if (allList.get(i).isSelect) {
                // Pricing by order type: type 2 is price times quantity (12.5 × 3 = 37.5), type 3
                // and other types are the flat price, and type 0 is price × iAuntCount ×
                // iServiceTimes (50 × 2 × 4 = 400).
                if(allList.get(i).iOrderType == 2){
                    payMoney = payMoney + allList.get(i).dPrice * allList.get(i).iSumNumber;
                }else if (allList.get(i).iOrderType == 3){
                    payMoney = payMoney + allList.get(i).dPrice;
                }else if(allList.get(i).iOrderType == 0){
                    payMoney = payMoney + allList.get(i).dPrice*allList.get(i).iAuntCount*allList.get(i).iServiceTimes;
                }else
                    payMoney = payMoney + allList.get(i).dPrice;
            }
        }
        money.setText(StringUtils.doubleTwo(payMoney));
    }

    void getCartList() {
        try {
            showLoading();
            // The request map is shared, so it is cleared first to keep parameters from an earlier
            // call out of this one.
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            clientPost.post(0, "cart.getlist", map);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    void delCartList(String sIds) {
        try {
            showLoading();
            map.clear();
            map.put("iMemberID", PreUtils.getId(this));
            map.put("sIds", sIds);
            clientPost.post(1, "cart.del", map);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    void cartLessnum(String iCartID) {
        try {
            showLoading();
            map.clear();
            map.put("iCartID", iCartID);
            clientPost.post(2, "cart.lessnum", map);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    void cartAddnum(String iCartID) {
        try {
            showLoading();
            map.clear();
            map.put("iCartID", iCartID);
            clientPost.post(3, "cart.addnum", map);
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    @Override
    public void successCallback(int tag, String result) {
        try {
            dismissLoading();
            JSONObject jsonObject = new JSONObject(result.toString());
            // A false success shows the server message and changes nothing locally.
            if (!jsonObject.getBoolean("success")) {
                showToast(jsonObject.getString("message"));
            } else {
                switch (tag) {
                    case 0:
                        // A reload replaces every row with the ones from the response, none of them
                        // selected, and sIds is emptied.
                        allList.clear();
                        iSelectNum = 0;
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            allList.add(UtilJSONHelper.getSingleBean(jsonArray.getString(i), CartEntity.class));
                        }
                        adapter.notifyDataSetChanged();
                        getMoney();
                        sIds = "";
                        break;
                    case 1:
                        // Tells other screens the cart count changed, then reloads the list.
                        EventBus.getDefault().post(new Object(), "REFRESH_CART_GOODS_NUM");
                        showToast(jsonObject.getString("message"));
                        getCartList();
                        break;
                    case 2:
                        // The server accepted the decrement, so the local count follows without a
                        // reload.
                        allList.get(iAction).iSumNumber -- ;
                        adapter.notifyDataSetChanged();
                        // Unselected rows do not count toward the total, so it only needs
                        // recomputing for a selected row.
                        if(allList.get(iAction).isSelect)
                            getMoney();
                        break;
                    case 3:
                        allList.get(iAction).iSumNumber ++ ;
                        adapter.notifyDataSetChanged();
                        if(allList.get(iAction).isSelect)
                            getMoney();
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void errorCallback(int tag, String error) {
        dismissLoading();
        // A toast is shown only when the error text is empty; otherwise only the loading indicator
        // is dismissed.
        if (StringUtils.isEmpty(error)) {
            showToast("服务请求异常，请稍后再试！");
        }
    }
}
