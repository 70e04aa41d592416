/*
 * Stand-in for the merchant server's database: the in-memory store of the server stand-in
 * (ShopServer), seeded from kwyserver/seed.json. Every endpoint reads and changes it under the
 * store's lock; tests read it through ShopServer.store().
 *
 * Times in the seed are relative, so that "today" and "this month" always hold orders: a record
 * gives "day" (days before the server's start, 0 = today) and "time" ("HH:mm"); the load turns
 * them into "created" ("yyyy-MM-dd HH:mm:ss"). Records added later get "created" directly.
 */
package kwyserver;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Store {

    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Order statuses as the order list's tabs name them. */
    public static final String DONE = "已完成";
    public static final String RUNNING = "进行中";
    public static final String REFUNDED = "已退款";

    /** Authority of an account in a shop. */
    public static final String OWNER = "店主";
    public static final String STAFF = "员工";

    public List<Account> accounts = new ArrayList<>();
    public List<Shop> shops = new ArrayList<>();
    public List<StaffGroup> staff_groups = new ArrayList<>();
    public List<Staff> staff = new ArrayList<>();
    public List<Industry> industries = new ArrayList<>();
    public List<Province> areas = new ArrayList<>();
    public List<String> units = new ArrayList<>();
    public List<String> referral_codes = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<ProductSpec> specs = new ArrayList<>();
    public List<Suggestion> suggestions = new ArrayList<>();
    public List<Level> levels = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<Customer> customers = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<MemberCard> member_cards = new ArrayList<>();
    public List<Redenv> redenvs = new ArrayList<>();
    public List<CouponRecord> coupon_records = new ArrayList<>();
    public List<CouponSetting> coupon_settings = new ArrayList<>();
    public List<Promotion> promotions = new ArrayList<>();
    public List<GroupSend> group_sends = new ArrayList<>();
    /** Shops that switched the bonus centre on, and their bonus rules. */
    public List<String> bonus_shops = new ArrayList<>();
    public List<BonusRule> bonus_rules = new ArrayList<>();
    public List<Statement> statements = new ArrayList<>();
    public List<Bank> banks = new ArrayList<>();
    public List<BankCard> bankcards = new ArrayList<>();
    /** Merchants each account referred (its promotion awards), and the shares it reported (shareKeep). */
    public List<Referral> referrals = new ArrayList<>();
    public List<ShareKeep> share_keeps = new ArrayList<>();
    /** Merchant certifications (进件) as KwyAuthEdit builds them; also ShopAuthentication(V4) requests. */
    public List<KwyAuth> kwy_auths = new ArrayList<>();
    public List<Table> tables = new ArrayList<>();
    public List<MoreSection> more = new ArrayList<>();
    public List<AppVersion> app_versions = new ArrayList<>();
    /** Pushes the server sent through the push service (testPush), with their acknowledgements. */
    public List<Push> pushes = new ArrayList<>();
    public List<Evaluation> evaluations = new ArrayList<>();
    public String splash_pic;

    /** SMS codes handed out by getCode, by phone (the latest one). */
    public transient Map<String, SmsCode> smsCodes = new HashMap<>();
    /** Uploaded pictures by their path on upload.example. */
    public transient Map<String, byte[]> uploads = new HashMap<>();
    private transient int lastId = 10000;

    // ------------------------------------------------------------------ records

    public static class Account {
        public String tel;
        public String password;
        public String name;
        public String wallet = "0.00";
        public boolean limited;
        public String current_shop;
        public String cid;
        public String deviceinfo;
        public String ver;
    }

    public static class Shop {
        public String id;
        public String owner;
        public String name;
        public String pic_url;
        public String industry_id;
        public String type;
        public String prov;
        public String city;
        public String dist;
        public String address;
        public String lng;
        public String lat;
        public String tel;
        public String contact_name;
        public String qq;
        public String worktime;
        public String description;
        public List<String> pic_urls = new ArrayList<>();
        public String pay_qr;
        public String referral_code;
        public int is_authed;
        public String bank_id_name = "";
        public String auth_bank_card = "";
        public String delivery_price;
        public String delivery_free_price;
        public String delivery_limit;
        /** 抹零: from this order amount on, at most discount_max is taken off ("0"/"0" = off). */
        public String discount_price = "0";
        public String discount_max = "0";
        /** Dine-in ordering (点餐) is open: shopTableList's status; openOrderDinner opens it. */
        public boolean dinner_open;
    }

    public static class StaffGroup {
        public String id;
        public String name;
    }

    public static class Staff {
        public String id;
        public String shop_id;
        public String name;
        public String tel;
        public String pwd;
        public String remark;
        public String auth_id;
        public String no;
    }

    public static class Industry {
        public String id;
        public String name;
        /** The shop type a shop of this industry gets ("商品" or "服务"). */
        public String type;
    }

    /** One province with its cities and their districts, as cityDist answers it. */
    public static class Province {
        public String name;
        public List<City> city = new ArrayList<>();
    }

    public static class City {
        public String name;
        public List<String> district = new ArrayList<>();
    }

    public static class Category {
        public String id;
        public String shop_id;
        public String name;
    }

    public static class Product {
        public String id;
        public String shop_id;
        public String cate_id;
        public String name;
        public String price;
        public String cost_price;
        public String stock_sum;
        public String unit_name;
        /** "1" on sale, "0" off the shelf. */
        public String status;
        public String pic_url;
        public List<String> pic_urls = new ArrayList<>();
        public String description;
        public String bar_code;
        public String use_pss;
        public String pss_no;
        public String update_time;
    }

    /** One spec (style) of a product: its own name, price and stock. */
    public static class ProductSpec {
        public String id;
        public String product_id;
        public String name;
        public String price;
        public String stock_sum;
        public String cost_price;
        public String bar_code;
        public String pss_no;
    }

    /** A feedback text sent by an account (suggest). */
    public static class Suggestion {
        public String tel;
        public String content;
        public String os;
        public String ver_name;
        public String ver_code;
        public String created;
    }

    public static class Level {
        public String id;
        public String shop_id;
        public String vip_name;
        public String vip_discount;
    }

    public static class Tag {
        public String id;
        public String shop_id;
        public String name;
    }

    public static class Customer {
        public String id;
        public String shop_id;
        public String name;
        public String remark_name;
        public String tel;
        public String head_pic_url;
        public String vip_id;
        public List<String> tag_ids = new ArrayList<>();
        /** Stored-value balance. */
        public String amount = "0";
        public int day;
        public String time;
        public String created;
    }

    public static class OrderItem {
        /** The line's own id (dine-in lines are deleted by it). */
        public String id;
        public String product_id;
        public String name;
        public int num;
        public String price;
        public String status;
    }

    public static class Order {
        public String id;
        public String no;
        public String shop_id;
        /** normal, dinner (dine-in), delivery, downpay (scan/swipe) or recharge. */
        public String kind;
        public String title;
        public String price;
        public String pay_method;
        /** "Y" when a coupon or discount was used. */
        public String has_discount = "N";
        public String discount;
        public String status;
        public String customer_id;
        /** A dine-in order's table: the table's id. */
        public String table;
        public String address;
        public String remark;
        public List<OrderItem> items = new ArrayList<>();
        /** Refunded amount and refusal reason, once the order is refunded or refused. */
        public String refund_price;
        public String refund_time;
        public String refuse_reason;
        public int day;
        public String time;
        public String created;
    }

    public static class Message {
        public String id;
        public String shop_id;
        public String customer_id;
        /** text, coupon, redenv ... */
        public String type;
        /** "in" from the customer, "out" from the shop. */
        public String op;
        public String data;
        public String send_state;
        public int day;
        public String time;
        public String created;
    }

    public static class Coupon {
        public String id;
        public String shop_id;
        /** "coupon" (cash) or "gift". */
        public String card_type;
        public String name;
        public String price;
        public String price_limit;
        /** Per-customer limit of an automatic coupon (couponEdit); 0 is no limit. */
        public String grant_limit;
        public String total;
        public String stock_sum;
        public String used;
        public String use_time_type;
        public String validtime;
        public String start_time;
        public String deadline_time;
        public String use_limit;
        public String wx_card_status;
        /** Grant rules attached to it (couponRuleAdd). */
        public List<CouponGrant> rules = new ArrayList<>();
    }

    /** A grant rule attached to a coupon: rule_id names one of the couponRule kinds. */
    public static class CouponGrant {
        public String id;
        public String rule_id;
        public String param;
        public String title;
    }

    /** A bonus (red packet) rule a shop set: how customers get bonuses ("get") or use them ("use"). */
    public static class BonusRule {
        public String shop_id;
        /** Its own code, kwy_bonus_rule_code. */
        public String code;
        /** The kind of rule (bonusRuleList's rule_code). */
        public String rule_code;
        public String type;
        public String param1;
        public String param2;
        public String title;
        public String created;
    }

    /** A promotion (an activity page made from a template). */
    public static class Promotion {
        public String id;
        public String shop_id;
        public String title;
        public String subtitle;
        public String pic_url;
        public String deadline;
        public String content;
        public String template_id;
        public String prize_onoff = "N";
        public String prize_type;
        public String prize_times;
        public String prize_title;
        public String prize_price;
        public String prize_price_num;
        public String prize_coupon_id;
        public String prize_content_type;
        public String created;
    }

    /** A merchant that an account referred: its phone, the award and whether it is paid. */
    public static class Referral {
        public String tel;
        public String referred_tel;
        public String price;
        public String status;
        public String created;
    }

    /** A share an account reported: the platform shared to and what was shared. */
    public static class ShareKeep {
        public String tel;
        public String to;
        public String from;
        public String created;
    }

    /** One group send of a promotion to customer groups (tags and member levels). */
    public static class GroupSend {
        public String id;
        public String shop_id;
        public String type;
        public String target_id;
        public String title;
        public String group_ids;
        public String status;
        public String remark;
        public String expect_people;
        public String sent_people;
        public String created;
    }

    /** A shop's first-order coupon and follow-shop coupon with its QR code. */
    public static class CouponSetting {
        public String shop_id;
        public String dinner_coupon_id;
        /** "开启" or "关闭". */
        public String dinner_status = "关闭";
        public String subscribe_coupon_id;
        /** Coupons left to hand out to new followers. */
        public String subscribe_stock = "0";
        /** Followers who got one. */
        public String subscribe_num = "0";
        public String subscribe_status = "关闭";
        public String qr_ticket;
        /** "yyyy-MM-dd"; null until the first answer, which gives the old code a few days left. */
        public String qr_overdue;
    }

    /** A coupon a customer took (the exchange records). */
    public static class CouponRecord {
        public String id;
        public String shop_id;
        public String coupon_id;
        public String customer_id;
        /** Code the customer shows to have it verified. */
        public String code;
        /** "Y" once consumed. */
        public String used = "N";
        public String created;
    }

    /** A stored-value card: the customer pays price and gets original_price on the balance. */
    public static class MemberCard {
        public String id;
        public String shop_id;
        public String price;
        public String original_price;
    }

    /** A red envelope sent in a conversation; status "0" unopened, "1" opened. */
    public static class Redenv {
        public String id;
        public String shop_id;
        public String customer_id;
        /** "out" sent by the shop, "in" sent by the customer. */
        public String op;
        public String title;
        public String price;
        public String status = "0";
    }

    public static class Statement {
        public String id;
        /** The account whose wallet it moved. */
        public String tel;
        public String shop_id;
        public String title;
        /** "收入" or "支出". */
        public String type;
        public String price;
        public String fee;
        /** Wallet balance after it. */
        public String amount;
        public String order_no;
        public String status;
        public String remark;
        public int day;
        public String time;
        public String created;
    }

    public static class Bank {
        public String id;
        public String name;
        public String logo;
    }

    /** A dine-in table of a shop; qr is the content of the table QR code bound to it, if any. */
    public static class Table {
        public String id;
        public String shop_id;
        public String name;
        public String qr;
    }

    /** One certification: its channel type (微信/支付宝/拉卡拉), status, form fields, shops. */
    public static class KwyAuth {
        public String id;
        public String tel;
        public String type;
        /** 待完善 while edited, 审核中 once submitted to the channel. */
        public String status;
        public Map<String, String> fields = new HashMap<>();
        public List<String> shop_ids = new ArrayList<>();
    }

    public static class BankCard {
        public String id;
        public String tel;
        public String bank_id;
        public String name;
        public String card_no;
        public String bank_tel;
    }

    /** One section of the More tab's grid; link_url values are router keys. */
    public static class MoreSection {
        public String title;
        public List<MoreItem> child_list = new ArrayList<>();
    }

    public static class MoreItem {
        public String name;
        public String pic_url;
        public String link_url;
    }

    /** A customer's evaluation of a shop; type "1" good, "2" normal, "3" bad. */
    public static class Evaluation {
        public String id;
        public String shop_id;
        public String customer_id;
        public String type;
        public String comment;
        public String created;
    }

    /** One push sent to a client id: its task id, payload, and the gtPushResponse that acked it. */
    public static class Push {
        public String task_id;
        public String clientid;
        public String payload;
        public boolean acked;
        public String acked_by;
        public String model;
    }

    public static class AppVersion {
        public String os;
        public String last_version_code;
        public String last_version_name;
        public String down_url;
        public String info;
    }

    public static class SmsCode {
        public String tel;
        public String type;
        public String code;
        public boolean used;
    }

    // ------------------------------------------------------------------ loading

    /**
     * Reads the seed: kwyserver/seed.json from the class path (the build copies it there as a test
     * resource), else the file named by -Dkwyserver.seed, else stubs/server/kwyserver/seed.json
     * under the working directory.
     */
    static Store load() {
        try (InputStream in = openSeed(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Store store = new Gson().fromJson(reader, Store.class);
            store.afterLoad();
            return store;
        } catch (IOException e) {
            throw new IllegalStateException("kwyserver: cannot read seed.json", e);
        }
    }

    private static InputStream openSeed() throws IOException {
        InputStream in = Store.class.getResourceAsStream("seed.json");
        if (in != null) {
            return in;
        }
        String path = System.getProperty("kwyserver.seed");
        File file = path != null ? new File(path) : new File("stubs/server/kwyserver/seed.json");
        if (!file.isFile()) {
            throw new IOException("seed.json is neither on the class path nor at " + file.getAbsolutePath());
        }
        return new FileInputStream(file);
    }

    private void afterLoad() {
        smsCodes = new HashMap<>();
        uploads = new HashMap<>();
        lastId = 10000;
        for (Customer c : customers) {
            c.created = resolve(c.created, c.day, c.time);
        }
        for (Order o : orders) {
            o.created = resolve(o.created, o.day, o.time);
        }
        for (Message m : messages) {
            m.created = resolve(m.created, m.day, m.time);
        }
        for (Statement s : statements) {
            s.created = resolve(s.created, s.day, s.time);
        }
    }

    private static String resolve(String created, int day, String time) {
        if (created != null) {
            return created;
        }
        String t = time == null ? "00:00" : time;
        return LocalDate.now().minusDays(day) + " " + t + ":00";
    }

    // ------------------------------------------------------------------ helpers

    /** A new id, unique in this store. */
    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    public Account account(String tel) {
        if (tel == null) {
            return null;
        }
        for (Account a : accounts) {
            if (tel.equals(a.tel)) {
                return a;
            }
        }
        return null;
    }

    public Shop shop(String id) {
        for (Shop s : shops) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** The shops the phone owns or works in, in store order. */
    public List<Shop> shopsOf(String tel) {
        List<Shop> result = new ArrayList<>();
        for (Shop s : shops) {
            if (authority(tel, s) != null) {
                result.add(s);
            }
        }
        return result;
    }

    /** 店主 for the owner, 员工 for a staff member, null for anybody else. */
    public String authority(String tel, Shop shop) {
        if (tel.equals(shop.owner)) {
            return OWNER;
        }
        for (Staff st : staff) {
            if (shop.id.equals(st.shop_id) && tel.equals(st.tel)) {
                return STAFF;
            }
        }
        return null;
    }

    /** The account's current shop: the stored one while it still is the account's, else its first. */
    public Shop currentShop(Account account) {
        List<Shop> mine = shopsOf(account.tel);
        for (Shop s : mine) {
            if (s.id.equals(account.current_shop)) {
                return s;
            }
        }
        if (mine.isEmpty()) {
            return null;
        }
        account.current_shop = mine.get(0).id;
        return mine.get(0);
    }

    public Industry industry(String id) {
        for (Industry i : industries) {
            if (i.id.equals(id)) {
                return i;
            }
        }
        return null;
    }

    public Customer customer(String id) {
        for (Customer c : customers) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Level level(String id) {
        for (Level l : levels) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    public List<Order> ordersOf(String shopId) {
        List<Order> result = new ArrayList<>();
        for (Order o : orders) {
            if (shopId.equals(o.shop_id)) {
                result.add(o);
            }
        }
        return result;
    }

    public List<Customer> customersOf(String shopId) {
        List<Customer> result = new ArrayList<>();
        for (Customer c : customers) {
            if (shopId.equals(c.shop_id)) {
                result.add(c);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ money

    public static BigDecimal money(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(value.trim());
    }

    /** Two decimals, e.g. "54.00". */
    public static String fmt(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
