// Stand-in for the billing side of the app's server (pay orders, VIP state, free trial).
// It answers UNPAID: orders are created but never paid, and a trial claim is refused with the
// server's message. Only a test's own Java call (StandInServer.markPaid / markOrderPaid /
// grantTrial) can pay or grant; nothing over HTTP and no system property can. End times are
// enforced against the clock (which tests may move forward with StandInServer.advanceClock).
package standin.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Billing {
    /** One pay order as created by appPay/wechatPay.json or appPay/aliPay.json. */
    public static final class Order {
        public final String orderNo, token, payType; // payType "wechat" or "alipay"
        public final int productId, vipGrade, days;
        public final long amount, createTime;
        volatile boolean paid;

        Order(String orderNo, String token, String payType, int productId, int vipGrade, int days, long amount, long createTime) {
            this.orderNo = orderNo; this.token = token; this.payType = payType; this.productId = productId;
            this.vipGrade = vipGrade; this.days = days; this.amount = amount; this.createTime = createTime;
        }

        public boolean isPaid() { return paid; }
    }

    static final long PERMANENT = Long.MAX_VALUE;
    private final Map<String, Long> paidUntil = new HashMap<>();     // token -> end ms (PERMANENT)
    private final Map<String, String> paidGrade = new HashMap<>();   // token -> vipGrade of last payment
    private final Map<String, Long> firstPaid = new HashMap<>();     // token -> first payment ms
    private final Map<String, Integer> trialGrants = new HashMap<>(); // token -> hours, not yet claimed
    private final Map<String, Long> trialUntil = new HashMap<>();     // token -> trial end ms
    private final List<Order> orders = new ArrayList<>();
    private long clockOffset;

    synchronized long now() { return System.currentTimeMillis() + clockOffset; }

    synchronized void advance(long millis) { clockOffset += millis; }

    static String format(long ms) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms)); }

    synchronized Order createOrder(String token, String payType, int productId, int vipGrade, int days, long amount) {
        long t = now();
        Order o = new Order(String.format("SO%d%04d", t, orders.size() + 1), token, payType, productId, vipGrade, days, amount, t);
        orders.add(o);
        return o;
    }

    synchronized List<Order> orders() { return new ArrayList<>(orders); }

    synchronized void pay(String token, long durationMs, String grade) {
        long n = now();
        Long cur = paidUntil.get(token);
        long end = durationMs == PERMANENT || (cur != null && cur == PERMANENT) ? PERMANENT
                : Math.max(cur == null ? n : cur, n) + durationMs;
        paidUntil.put(token, end);
        paidGrade.put(token, grade);
        firstPaid.putIfAbsent(token, n);
    }

    synchronized void payOrder(Order o) {
        if (o.paid) return;
        o.paid = true;
        // grade 1 = permanent; a plan with days uses them; the grade-0 renewal plan is one hour.
        long d = o.vipGrade == 1 ? PERMANENT : o.days > 0 ? o.days * 86_400_000L : 3_600_000L;
        pay(o.token, d, String.valueOf(o.vipGrade));
    }

    synchronized void grantTrial(String token, int hours) { trialGrants.put(token, hours); }

    /** Claim over HTTP: null + message when refused, else the granted hours as text. */
    synchronized String[] claimTrial(String token) {
        if (trialUntil.containsKey(token)) return new String[]{null, "您已领取过试用会员"};
        Integer h = trialGrants.remove(token);
        if (h == null) return new String[]{null, "暂无试用资格，请开通会员后使用"};
        trialUntil.put(token, now() + h * 3_600_000L);
        return new String[]{String.valueOf(h), "领取成功"};
    }

    /** 0 = not VIP, 1 = VIP until an end time, 3 = permanent. */
    synchronized int isVip(String token) {
        long n = now();
        Long p = paidUntil.get(token);
        if (p != null && p == PERMANENT) return 3;
        if (p != null && p > n) return 1;
        Long t = trialUntil.get(token);
        return t != null && t > n ? 1 : 0;
    }

    private synchronized long activeEnd(String token) {
        long n = now(), end = 0;
        Long p = paidUntil.get(token), t = trialUntil.get(token);
        if (p != null && p > n) end = p;
        if (t != null && t > n) end = Math.max(end, t);
        return end;
    }

    /** "yyyy-MM-dd HH:mm:ss" of the running VIP period, null when not VIP or permanent. */
    synchronized String vipEndTime(String token) {
        long e = activeEnd(token);
        return e == 0 || e == PERMANENT ? null : format(e);
    }

    synchronized int surplusDays(String token) {
        long e = activeEnd(token);
        return e == 0 ? 0 : e == PERMANENT ? 36500 : (int) ((e - now() + 86_399_999L) / 86_400_000L);
    }

    synchronized String vipGrade(String token) {
        int v = isVip(token);
        if (v == 0) return "";
        Long p = paidUntil.get(token);
        return p != null && p > now() ? paidGrade.get(token) : "0";
    }

    /** Trial end time once a trial was claimed (kept after it ends, so it can't be claimed again). */
    synchronized String claimVipTime(String token) {
        Long t = trialUntil.get(token);
        return t == null ? null : format(t);
    }

    synchronized long firstPaid(String token) { return firstPaid.getOrDefault(token, 0L); }
}
