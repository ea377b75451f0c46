// Stand-in for the app's own backend server: the daily cleaning service, its booking calendar and staff capacity.
package backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Req.*;

/**
 * Seed rules ("daily"): parts of the day with their hours and hourly price, the bookable
 * durations, the start-time step, the lead time (settings.iLeadHours); the team ("staff") serves
 * each area of the seed area tree; a daily visit books iAuntCount of them for its time.
 */
final class DailyApi {
    private DailyApi() {
    }

    static void register(Map<String, BackendServer.Handler> api) {
        api.put("daily.get", DailyApi::get);
        api.put("daily.initv2", DailyApi::calendar);
        api.put("daily.datepartv2", DailyApi::dateParts);
        api.put("daily.timeslotv2", DailyApi::timeslots);
        api.put("daily.hoursv2", DailyApi::hours);
        api.put("daily.getinfo", r -> price(r.st, r.i("iCategory"), r.has("iHourLength") ? r.i("iHourLength") : hoursBetween(r)));
        api.put("daily.auntcountv2", DailyApi::auntCount);
    }

    static Object get(Req r) {
        JsonObject d = r.st.daily();
        Map<String, Object> v = CatalogueApi.detail(r, d, 0);
        v.put("dAdditionalTime", jd(d, "dAdditionalTime"));
        v.put("dAdditionalMoney", jd(d, "dAdditionalMoney"));
        return v;
    }

    // ---- rules ----

    static JsonObject part(State st, int cat) {
        for (JsonObject p : objs(st.daily(), "parts")) if (ji(p, "iCategory") == cat) return p;
        throw fail("请选择服务时段");
    }

    static LocalDateTime at(LocalDate day, String hm) {
        return day.atTime(LocalTime.parse(hm));
    }

    /** The bookable durations that fit in a part of the day. */
    static List<Integer> durations(State st, int cat) {
        JsonObject p = part(st, cat);
        long len = java.time.Duration.between(LocalTime.parse(js(p, "sStart")), LocalTime.parse(js(p, "sEnd"))).toHours();
        List<Integer> out = new ArrayList<>();
        for (String h : strs(st.daily(), "hours")) if (Integer.parseInt(h) <= len) out.add(Integer.parseInt(h));
        return out;
    }

    static boolean fits(State st, int cat, int hours) {
        return durations(st, cat).contains(hours);
    }

    static double price(State st, int cat, int hours) {
        check(fits(st, cat, hours), "请选择服务时长");
        return r2(jd(part(st, cat), "dHourPrice") * hours);
    }

    static List<LocalDateTime> starts(State st, LocalDate day, int cat, int hours) {
        JsonObject p = part(st, cat);
        int step = Math.max(10, ji(st.seed.getAsJsonObject("settings"), "iStepMinutes"));
        LocalDateTime end = at(day, js(p, "sEnd"));
        List<LocalDateTime> out = new ArrayList<>();
        for (LocalDateTime s = at(day, js(p, "sStart")); !s.plusHours(hours).isAfter(end); s = s.plusMinutes(step)) out.add(s);
        return out;
    }

    /** The earliest bookable start: now plus the lead time. */
    static LocalDateTime earliest(State st) {
        return now().plusHours(ji(st.seed.getAsJsonObject("settings"), "iLeadHours"));
    }

    static boolean serviced(State st, String prov, String city, String region) {
        for (JsonObject p : objs(st.seed, "areas"))
            if (js(p, "sName").equals(prov))
                for (JsonObject c : objs(p, "Items"))
                    if (js(c, "sName").equals(city)) {
                        if (region.isEmpty()) return true;
                        for (JsonObject d : objs(c, "Items")) if (js(d, "sName").equals(region)) return true;
                    }
        return false;
    }

    /** Staff free for [s, e) in an area: the team less those booked on daily visits there (exceptItem ignored). */
    static int free(State st, String prov, String city, String region, LocalDateTime s, LocalDateTime e, int exceptItem) {
        if (!serviced(st, prov, city, region)) return 0;
        int used = 0;
        for (State.Order o : st.orders)
            if (o.type == 0 && o.status != 5 && o.city.equals(city) && o.region.equals(region))
                for (State.Item it : o.items)
                    if (it.id != exceptItem && !it.done && it.start != null && it.start.isBefore(e) && s.isBefore(it.end)) used += o.aunts;
        return Math.max(0, st.seed.getAsJsonArray("staff").size() - used);
    }

    static int free(State st, String[] area, LocalDateTime s, int hours) {
        return s.isBefore(earliest(st)) ? 0 : free(st, area[0], area[1], area[2], s, s.plusHours(hours), 0);
    }

    /** 0 open, 1 full, 2 hidden (nothing left to book today in that part). */
    static int partState(State st, String[] area, LocalDate day, int cat) {
        boolean future = false;
        for (int h : durations(st, cat))
            for (LocalDateTime s : starts(st, day, cat, h)) {
                if (s.isBefore(earliest(st))) continue;
                future = true;
                if (free(st, area, s, h) > 0) return 0;
            }
        return future ? 1 : 2;
    }

    // ---- endpoints ----

    static String[] area(Req r) {
        return new String[]{r.s("sProvince"), r.s("sCity"), r.s("sRegion")};
    }

    static LocalDate day(Req r) {
        try {
            return LocalDate.parse(r.s("sCurrentDate"));
        } catch (Exception e) {
            throw fail("请选择服务日期");
        }
    }

    static Object calendar(Req r) {
        String[] area = area(r);
        LocalDate today = LocalDate.now();
        List<Object> months = new ArrayList<>();
        for (int k = 0; k < 2; k++) {
            LocalDate first = k == 0 ? today : today.withDayOfMonth(1).plusMonths(1);
            List<Object> items = new ArrayList<>();
            for (LocalDate d = first; d.getMonth() == first.getMonth(); d = d.plusDays(1)) {
                boolean full = true;
                for (JsonObject p : objs(r.st.daily(), "parts")) full &= partState(r.st, area, d, ji(p, "iCategory")) != 0;
                items.add(m("iWeek", d.getDayOfWeek().getValue() % 7, "iDay", String.valueOf(d.getDayOfMonth()), "sDate", d.format(DATE), "bIsFull", full));
            }
            months.add(m("iMonth", String.valueOf(first.getMonthValue()), "sDate", first.getYear() + "年" + first.getMonthValue() + "月", "lItems", items));
        }
        return months;
    }

    static Object dateParts(Req r) {
        LocalDate d = day(r);
        List<Object> items = new ArrayList<>();
        for (int cat = 0; cat < 3; cat++) {
            int state = 2;
            for (JsonObject p : objs(r.st.daily(), "parts")) if (ji(p, "iCategory") == cat) state = partState(r.st, area(r), d, cat);
            items.add(m("iCategory", cat, "iFull", state));
        }
        return m("Items", items);
    }

    static Object timeslots(Req r) {
        LocalDate d = day(r);
        int cat = r.i("iCategory");
        List<Object> items = new ArrayList<>();
        for (int h : durations(r.st, cat)) {
            boolean full = true;
            for (LocalDateTime s : starts(r.st, d, cat, h)) full &= free(r.st, area(r), s, h) <= 0;
            if (items.size() < 3) items.add(m("HourLength", String.valueOf(h), "bIsFull", full));
        }
        return m("Items", items);
    }

    static Object hours(Req r) {
        LocalDate d = day(r);
        int cat = r.i("iCategory"), h = r.i("iHourLength");
        check(fits(r.st, cat, h), "请选择服务时长");
        List<Object> items = new ArrayList<>();
        for (LocalDateTime s : starts(r.st, d, cat, h))
            if (!s.isBefore(earliest(r.st)))
                items.add(m("sStartTime", s.format(HM), "sEndTime", s.plusHours(h).format(HM), "bIsFull", free(r.st, area(r), s, h) <= 0));
        return m("Items", items);
    }

    static int hoursBetween(Req r) {
        try {
            return (int) java.time.Duration.between(LocalTime.parse(r.s("sStartTime")), LocalTime.parse(r.s("sEndTime"))).toHours();
        } catch (Exception e) {
            throw fail("请选择服务时长");
        }
    }

    static Object auntCount(Req r) {
        LocalDate d = day(r);
        LocalDateTime s, e;
        try {
            s = at(d, r.s("sStartTime"));
            e = at(d, r.s("sEndTime"));
        } catch (Exception x) {
            throw fail("请选择服务时间");
        }
        String[] a = area(r);
        return s.isBefore(earliest(r.st)) || !e.isAfter(s) ? 0 : free(r.st, a[0], a[1], a[2], s, e, 0);
    }
}
