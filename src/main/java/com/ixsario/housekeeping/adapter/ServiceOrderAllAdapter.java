/*
 * Fills each row of a list of service orders. getView reuses or inflates a row, then binds the
 * price, the icon and descriptive text chosen by the order's iType. It installs the two button
 * click handlers and finally calls inintData, which sets the status label and the visible bottom
 * buttons from iStatus. Rows are recycled, so each bind rewrites the text and visibility of the
 * views it controls. Button taps are reported with the row position to an
 * OnClickServiceOrderListener.
 */
package com.ixsario.housekeeping.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ixsario.housekeeping.R;
import com.ixsario.housekeeping.entity.ServiceOrderEntity;
import com.ixsario.housekeeping.utils.PreUtils;
import com.ixsario.housekeeping.utils.RequestOptionsUtils;
import com.ixsario.housekeeping.view.CornerImageView;
import com.example.weight.utils.StringUtils;

import java.util.List;

/**
 * Rows come from allList and are inflated with context, both inherited from SimpleBaseAdapter.
 */
public class ServiceOrderAllAdapter extends SimpleBaseAdapter<ServiceOrderEntity> {
    /**
     * Receives every button tap; it is called with no null check, so the constructor must be given
     * a listener.
     */
    private OnClickServiceOrderListener onClickServiceOrderListener;

    public ServiceOrderAllAdapter(Context context, OnClickServiceOrderListener onClickServiceOrderListener, List<ServiceOrderEntity> allList) {
        super(context, allList);
        this.onClickServiceOrderListener = onClickServiceOrderListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceOrderAllAdapter.ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // stored as the tag. Otherwise the tag set here earlier is read back, which relies on
        // every row having come from this branch.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_oerder, parent, false);
            holder = new ServiceOrderAllAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ServiceOrderAllAdapter.ViewHolder) convertView.getTag();
        }
        final ServiceOrderEntity entity = allList.get(position);
        // dPayValue is shown through PreUtils.floatTwo, and Glide loads the image at sImageSrc
        // into the icon with the shared default request options.
        holder.tvItemServiceOrderPrice.setText(PreUtils.floatTwo(entity.dPayValue));
        Glide.with(context).load(entity.sImageSrc).apply(RequestOptionsUtils.getDefaultImageRequestOptions()).into(holder.civItemServiceOrderIcon);
        // iType picks how the middle rows are used. Types 0 and 1 use the four text rows, and type
        // 3 shows the llItemServiceOrder1 block of per-item entries; other values change none of
        // these rows.
        switch (entity.iType) {
            case 0:
                holder.llItemServiceOrder1.setVisibility(View.GONE);
                holder.tvItemServiceOrder4.setVisibility(View.VISIBLE);
                holder.tvItemServiceOrder1.setText("服务名称：" + entity.getsName());
                holder.tvItemServiceOrder2.setVisibility(View.VISIBLE);
                holder.tvItemServiceOrder2.setText("服务人员数量：" + entity.iAuntCount);
                if (StringUtils.isEmpty(entity.getsStartTime())) {
                    holder.tvItemServiceOrder3.setText("服务时间：暂无");
                } else {
                    // The start time is followed by sWeek in full-width parentheses, then a line
                    // break and tab indentation before the end time. An empty start time shows a
                    // placeholder instead.
                    holder.tvItemServiceOrder3.setText("服务时间：" + entity.getsStartTime() + "（" + entity.sWeek + "）\n\t\t\t\t\t\t " + entity.getsEndTime());
                }
                // A cycle equal to the single-time value shows just the cycle. Any other cycle
                // gets a progress count appended unless iStatus is 5, the status inintData labels
                // cancelled. For example, cycle X with iCurrentTimes 2 and iServiceTimes 4 gives
                // "服务周期：X（2/4）".
                if (entity.getiCycle().equals("仅一次")) {
                    holder.tvItemServiceOrder4.setText("服务周期：" + entity.getiCycle());
                } else {
                    if (entity.iStatus == 5) {
                        holder.tvItemServiceOrder4.setText("服务周期：" + entity.getiCycle());
                    } else {
                        holder.tvItemServiceOrder4.setText("服务周期：" + entity.getiCycle() + "（" + (entity.iCurrentTimes) + "/" + entity.iServiceTimes + "）");
                    }
                }
                break;
            // Type 1 hides row 4 and, unlike type 0, puts the service time in row 2 and the
            // specification name in row 3.
            case 1:
                holder.llItemServiceOrder1.setVisibility(View.GONE);
                holder.tvItemServiceOrder1.setText("服务名称：" + entity.getsName());
                holder.tvItemServiceOrder4.setVisibility(View.GONE);
                holder.tvItemServiceOrder2.setVisibility(View.VISIBLE);
                holder.tvItemServiceOrder3.setText("规        格：" + entity.getsOtherServiceSpecName());
                if (StringUtils.isEmpty(entity.getsStartTime())) {
                    holder.tvItemServiceOrder2.setText("服务时间：暂无");
                } else {
                    holder.tvItemServiceOrder2.setText("服务时间：" + entity.getsStartTime() + "（" + entity.sWeek + "）\n\t\t\t\t\t\t " + entity.getsEndTime());
                }
                break;
            // Type 3 blanks row 1, puts the name in row 3 and hides rows 2 and 4. It shows
            // llItemServiceOrder1 and rebuilds the entries of llItemServiceOrder2 from
            // getlItems().
            case 3:
                holder.tvItemServiceOrder1.setText("");
                holder.llItemServiceOrder1.setVisibility(View.VISIBLE);
                holder.tvItemServiceOrder3.setText("服务名称：" + entity.getsName());
                holder.tvItemServiceOrder4.setVisibility(View.GONE);
                holder.tvItemServiceOrder2.setVisibility(View.GONE);
                addServiceView(holder, entity.getlItems());
                break;
        }
        // Handlers are reinstalled on every bind so a recycled row reports its current position.
        // The left button sends action 0 and the right sends action 1, whatever labels inintData
        // gives them.
        holder.tvItemServiceOrderLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickServiceOrderListener.serviceOrderAction(0, position);
            }
        });
        holder.tvItemServiceOrderRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickServiceOrderListener.serviceOrderAction(1, position);
            }
        });
        // Must stay after the handlers above, because for statuses 3 and 4 inintData replaces the
        // left button's handler with one calling addTimeslotAction.
        inintData(holder, position, entity);
        return convertView;
    }

    /**
     * Rebuilds the entry list for a type 3 order, inflating one entry per item that shows the
     * item's name and start time.
     */
    private void addServiceView(ServiceOrderAllAdapter.ViewHolder holder, List<ServiceOrderEntity.ServicePersonItems> items) {
        // The holder is reused across rows, so old entries are removed first; otherwise they would
        // pile up on each bind. An empty list leaves the container empty.
        holder.llItemServiceOrder2.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_service_order_service, null);
            TextView tv_service_name = (TextView) view.findViewById(R.id.tv_service_name);
            TextView tv_service_time = (TextView) view.findViewById(R.id.tv_service_time);
            tv_service_name.setText("服务名称： " + items.get(i).getsName());
            tv_service_time.setText("服务时间： " + items.get(i).getsStartTime());
            holder.llItemServiceOrder2.addView(view);
        }
    }

    /**
     * Sets the status label, the two bottom buttons, the bar holding them and view1 from iStatus,
     * combined with iType, bIsComment and bIsAddTimeslot. The countdown row llItemServiceTime is
     * set VISIBLE only for status 1 with a non-empty sDateDiff.
     */
    private void inintData(ServiceOrderAllAdapter.ViewHolder holder, final int postion, ServiceOrderEntity entity) {
        // The bar and view1 start hidden, so a status that offers no button leaves them off.
        holder.rlItemServiceBottom.setVisibility(View.GONE);
        holder.view1.setVisibility(View.GONE);
        switch (entity.iStatus) {
            case 0://待付款
                holder.tvItemServiceOrderType.setText("待付款");
                holder.rlItemServiceBottom.setVisibility(View.VISIBLE);
                holder.view1.setVisibility(View.VISIBLE);
                holder.llItemServiceTime.setVisibility(View.INVISIBLE);
                holder.tvItemServiceOrderLeft.setVisibility(View.VISIBLE);
                holder.tvItemServiceOrderRight.setVisibility(View.VISIBLE);
                holder.tvItemServiceOrderLeft.setText("取消订单");
                holder.tvItemServiceOrderRight.setText("立即付款");
                break;
            case 1://待服务
                holder.tvItemServiceOrderType.setText("待服务");
                holder.rlItemServiceBottom.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                // For type 3 orders nothing in this block runs, so the bar stays hidden.
                if (entity.iType == 0 || entity.iType == 1) {
                    holder.rlItemServiceBottom.setVisibility(View.VISIBLE);
                    holder.view1.setVisibility(View.VISIBLE);
                    // Type 0 offers the reschedule action on the right, and type 1 hides both
                    // buttons. An order not yet commented on then gets the comment action on the
                    // left.
                    if (entity.iType == 0) {
                        holder.tvItemServiceOrderLeft.setVisibility(View.GONE);
                        holder.tvItemServiceOrderRight.setVisibility(View.VISIBLE);
                        holder.tvItemServiceOrderRight.setText("改期");
                    } else if (entity.iType == 1) {
                        holder.tvItemServiceOrderLeft.setVisibility(View.GONE);
                        holder.tvItemServiceOrderRight.setVisibility(View.GONE);
                    }
                    if (entity.bIsComment == 0) {
                        holder.tvItemServiceOrderLeft.setVisibility(View.VISIBLE);
                        holder.tvItemServiceOrderLeft.setText("评价订单");
                    }
                    // The bar stays only if a button is left. For example, type 1 with bIsComment
                    // 1 has both buttons hidden, so the bar is hidden again; type 0 always keeps
                    // its right button.
                    if (entity.bIsComment == 0 || entity.iType == 0) {
                        holder.rlItemServiceBottom.setVisibility(View.VISIBLE);
                        holder.view1.setVisibility(View.VISIBLE);
                    } else {
                        holder.rlItemServiceBottom.setVisibility(View.GONE);
                        holder.view1.setVisibility(View.GONE);
                    }
                    if (StringUtils.isEmpty(entity.sDateDiff)) {
                        holder.llItemServiceTime.setVisibility(View.INVISIBLE);
                    } else {
                        holder.llItemServiceTime.setVisibility(View.VISIBLE);
                        // sDateDiff is split on the day and hour units. For example, "2天5小时" gives
                        // ["2", "5小时"] and then "5", so 2 and 5 are highlighted. String.split
                        // drops trailing empty strings, so "3天" or "5小时" yields one element and
                        // takes the else branch, which shows that number with its own unit.
                        String[] dayParts = entity.sDateDiff.split("天");
                        if (dayParts.length == 2) {
                            String[] hourParts = dayParts[1].split("小时");
                            // Html.fromHtml applies the font colour tags, so only the numbers are
                            // highlighted.
                            String content = "还有" + "<font color='#fbbf00'>" + dayParts[0] + "</font>" + "天" + "<font color='#fbbf00'>" + hourParts[0] + "</font>" + "小时服务人员到家";
                            holder.tvItemServiceOrderTime.setText(Html.fromHtml(content));
                        } else {
                            // The single part may still carry the hour unit, which replace strips
                            // off. The unit shown is chosen by whether the whole string contains
                            // the day unit.
                            String content = "还有" + "<font color='#fbbf00'>" + dayParts[0].replace("小时", "") + "</font>" + (entity.sDateDiff.contains("天") ? "天" : "小时") + "服务人员到家";
                            holder.tvItemServiceOrderTime.setText(Html.fromHtml(content));
                        }
                    }
                }
                break;
            // Status 2 puts the comment action on the left while bIsComment is 0. For type 0
            // orders the buttons are then recomputed, with "追加服务时间" also offered on the right
            // until bIsAddTimeslot is true.
            case 2:
                holder.tvItemServiceOrderType.setText("正在服务");
                holder.llItemServiceTime.setVisibility(View.INVISIBLE);
                holder.rlItemServiceBottom.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                if (entity.bIsComment == 0) {
                    holder.tvItemServiceOrderLeft.setVisibility(View.VISIBLE);
                    holder.tvItemServiceOrderLeft.setText("评价订单");
                    holder.rlItemServiceBottom.setVisibility(View.VISIBLE);
                    holder.view1.setVisibility(View.VISIBLE);
                    holder.tvItemServiceOrderRight.setVisibility(View.GONE);
                }
                if (entity.iType == 0) {
                    holder.tvItemServiceOrderLeft.setVisibility(entity.bIsComment == 0 ? View.VISIBLE : View.GONE);
                    // This right button still sends serviceOrderAction(1, position), so the
                    // listener has to use the order's status to tell it apart from other
                    // right-button actions.
                    holder.tvItemServiceOrderRight.setVisibility(entity.bIsAddTimeslot == false ? View.VISIBLE : View.GONE);
                    if (entity.bIsAddTimeslot == false) {
                        holder.tvItemServiceOrderRight.setText("追加服务时间");
                    }
                    if (entity.bIsComment == 0) {
                        holder.tvItemServiceOrderLeft.setText("评价订单");
                    }
                    // For example, type 0 with bIsComment 1 and bIsAddTimeslot false hides the
                    // left button, labels the right one and shows the bar. If bIsAddTimeslot is
                    // true as well, both buttons and the bar are hidden.
                    if (entity.bIsComment == 0 || entity.bIsAddTimeslot == false) {
                        holder.rlItemServiceBottom.setVisibility(View.VISIBLE);
                        holder.view1.setVisibility(View.VISIBLE);
                    } else {
                        holder.rlItemServiceBottom.setVisibility(View.GONE);
                        holder.view1.setVisibility(View.GONE);
                    }
                }
                break;
            // Status 3 shows the right "评价" button only while bIsComment is 0. Type 0 orders
            // without an added timeslot also get "追加服务时间" on the left.
            case 3://已完成
                holder.tvItemServiceOrderType.setText("已完成");
                holder.rlItemServiceBottom.setVisibility(View.VISIBLE);
                holder.view1.setVisibility(View.VISIBLE);
                holder.llItemServiceTime.setVisibility(View.INVISIBLE);
                holder.tvItemServiceOrderLeft.setVisibility(View.GONE);
                holder.tvItemServiceOrderRight.setVisibility(entity.bIsComment == 0 ? View.VISIBLE : View.GONE);
                holder.tvItemServiceOrderRight.setText("评价");
                if (entity.iType == 0 && entity.bIsAddTimeslot == false) {
                    holder.tvItemServiceOrderLeft.setVisibility(View.VISIBLE);
                    holder.tvItemServiceOrderLeft.setText("追加服务时间");
                }

                if (entity.bIsComment == 0 || (entity.iType == 0 && entity.bIsAddTimeslot == false)) {
                    holder.rlItemServiceBottom.setVisibility(View.VISIBLE);
                    holder.view1.setVisibility(View.VISIBLE);
                } else {
                    holder.rlItemServiceBottom.setVisibility(View.GONE);
                    holder.view1.setVisibility(View.GONE);
                }
                // The left handler is replaced even when the button is hidden, so the action 0
                // handler installed in getView never fires for this status.
                holder.tvItemServiceOrderLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickServiceOrderListener.addTimeslotAction(postion);
                    }
                });
                break;
            // Status 4 shares the completed label with status 3 but never offers commenting. The
            // bar appears only for type 0 orders without an added timeslot.
            case 4:
                holder.tvItemServiceOrderType.setText("已完成");
                holder.tvItemServiceOrderRight.setVisibility(View.GONE);
                if (entity.iType == 0 && entity.bIsAddTimeslot == false) {
                    holder.tvItemServiceOrderLeft.setVisibility(View.VISIBLE);
                    holder.tvItemServiceOrderLeft.setText("追加服务时间");
                    holder.rlItemServiceBottom.setVisibility(View.VISIBLE);
                    holder.view1.setVisibility(View.VISIBLE);
                    holder.llItemServiceTime.setVisibility(View.INVISIBLE);
                } else {
                    holder.rlItemServiceBottom.setVisibility(View.GONE);
                    holder.view1.setVisibility(View.GONE);
                }
                holder.tvItemServiceOrderLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickServiceOrderListener.addTimeslotAction(postion);
                    }
                });
                break;
            // Cancelled and unmatched statuses hide the bar; the default case sets no status
            // label.
            case 5://已取消
                holder.tvItemServiceOrderType.setText("已取消");
                holder.rlItemServiceBottom.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                break;
            default:
                holder.rlItemServiceBottom.setVisibility(View.GONE);
                holder.view1.setVisibility(View.GONE);
                break;
        }
    }

    static class ViewHolder {
        @BindView(R.id.civ_item_service_order_icon)
        CornerImageView civItemServiceOrderIcon;
        @BindView(R.id.tv_item_service_order_1)
        TextView tvItemServiceOrder1;
        @BindView(R.id.tv_item_service_order_2)
        TextView tvItemServiceOrder2;
        @BindView(R.id.tv_item_service_order_3)
        TextView tvItemServiceOrder3;
        @BindView(R.id.tv_item_service_order_4)
        TextView tvItemServiceOrder4;
        @BindView(R.id.ll_item_service_order_2)
        LinearLayout llItemServiceOrder2;
        @BindView(R.id.ll_item_service_order_1)
        LinearLayout llItemServiceOrder1;
        @BindView(R.id.tv_item_service_order_type)
        TextView tvItemServiceOrderType;
        @BindView(R.id.tv_item_service_order_price)
        TextView tvItemServiceOrderPrice;
        @BindView(R.id.ll_item_service_time)
        LinearLayout llItemServiceTime;
        @BindView(R.id.tv_item_service_order_time)
        TextView tvItemServiceOrderTime;
        @BindView(R.id.rl_item_service_bottom)
        LinearLayout rlItemServiceBottom;
        @BindView(R.id.view1)
        View view1;
        @BindView(R.id.tv_item_service_order_left)
        TextView tvItemServiceOrderLeft;
        @BindView(R.id.tv_item_service_order_right)
        TextView tvItemServiceOrderRight;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the host to react to the row buttons.
     */
    public interface OnClickServiceOrderListener {
        /**
         * action is 0 for the left button and 1 for the right, and position indexes allList. What
         * a button means depends on the order's iStatus and iType: the right button reads "立即付款"
         * for status 0 but "改期" for status 1 type 0.
         */
        void serviceOrderAction(int action, int position);

        /**
         * Called from the left button of status 3 and status 4 rows, in place of
         * serviceOrderAction.
         */
        void addTimeslotAction(int position);
    }
}
