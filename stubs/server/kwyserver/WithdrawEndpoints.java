/*
 * Stand-in for the merchant server's wallet endpoints (account balance and tips, withdraw ways,
 * withdrawals and their record, wallet recharge, bank cards and the bank list, month and day
 * statements, promotion awards and sharing, the bank-number table version) and its merchant
 * certification endpoints (shopAuthInfo, shopAuthGetBank, ShopAuthentication(V4), KwyAuth*), part
 * of the server stand-in ShopServer. Each handler works on the Store from the request: a
 * withdrawal or a recharge changes the account's wallet and writes a statement; statements are
 * summed per month and per day from the store.
 */
package kwyserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class WithdrawEndpoints {

    /** The fee of one withdrawal, taken from the amount withdrawn. */
    static final BigDecimal WITHDRAW_FEE = new BigDecimal("1.00");
    static final String WITHDRAW = "提现";
    static final String INCOME = "收入";
    static final String EXPENSE = "支出";

    private WithdrawEndpoints() {
    }

    static void register() {
        ShopServer.post("account", WithdrawEndpoints::account);
        ShopServer.post("withdraw", WithdrawEndpoints::withdraw);
        ShopServer.post("withdrawByPrice", WithdrawEndpoints::withdrawByPrice);
        ShopServer.post("withdrawHistory", WithdrawEndpoints::withdrawHistory);
        ShopServer.post("kwyRecharge", WithdrawEndpoints::kwyRecharge);
        ShopServer.post("bankcardList", WithdrawEndpoints::bankcardList);
        ShopServer.post("bankcardEdit", WithdrawEndpoints::bankcardEdit);
        ShopServer.post("banklist", WithdrawEndpoints::banklist);
        ShopServer.post("bankInfoAll", WithdrawEndpoints::bankInfoAll);
        ShopServer.post("statementsMonthSum", WithdrawEndpoints::statementsMonthSum);
        ShopServer.post("statements", WithdrawEndpoints::statements);
        ShopServer.post("statementsDetail", WithdrawEndpoints::statementsDetail);
        ShopServer.post("shopAuthInfo", WithdrawEndpoints::shopAuthInfo);
        ShopServer.post("shopAuthGetBank", WithdrawEndpoints::shopAuthGetBank);
        ShopServer.post("KwyAuthList", WithdrawEndpoints::kwyAuthList);
        ShopServer.post("KwyAuthInfo", WithdrawEndpoints::kwyAuthInfo);
        ShopServer.post("KwyAuthEdit", WithdrawEndpoints::kwyAuthEdit);
        ShopServer.post("getKwyAuthShopList", WithdrawEndpoints::getKwyAuthShopList);
        ShopServer.post("KwyAuthAddToThird", WithdrawEndpoints::kwyAuthAddToThird);
        ShopServer.post("ShopAuthenticationV4", WithdrawEndpoints::shopAuthentication);
        ShopServer.post("ShopAuthentication", WithdrawEndpoints::shopAuthentication);
        ShopServer.post("shareHistory", WithdrawEndpoints::shareHistory);
        ShopServer.post("shareKeep", WithdrawEndpoints::shareKeep);
    }

    // ------------------------------------------------------------------ account

    static Map<String, Object> account(Req r) {
        Store.Account account = r.account();
        Map<String, Object> reply = Req.ok();
        reply.put("binded", "N");
        reply.put("wx_name", "");
        reply.put("bind_code", "KWY" + account.tel.substring(Math.max(0, account.tel.length() - 6)));
        reply.put("bottom_tip", withdrawRule());
        reply.put("account", Req.map("wallet", Store.fmt(Store.money(account.wallet)),
                "spread", "0.00", "commision", "0.00"));
        reply.put("tip", tips(r, account));
        return reply;
    }

    /** Tips from the account's state: each shop it owns that is not certified yet. */
    private static List<Map<String, Object>> tips(Req r, Store.Account account) {
        List<Map<String, Object>> tips = new ArrayList<>();
        for (Store.Shop shop : r.store.shopsOf(account.tel)) {
            if (shop.is_authed == 0 && account.tel.equals(shop.owner)) {
                tips.add(Req.map("title", shop.name + "尚未认证，点击去认证", "link_url", "shopAuthentication"));
            }
        }
        return tips;
    }

    private static String withdrawRule() {
        return "每笔提现收取手续费" + Store.fmt(WITHDRAW_FEE) + "元，1-3个工作日到账";
    }

    // ------------------------------------------------------------------ withdraw

    static Map<String, Object> withdraw(Req r) {
        Store.Account account = r.account();
        List<Map<String, Object>> ways = new ArrayList<>();
        for (Store.BankCard card : cardsOf(r, account.tel)) {
            ways.add(Req.map("id", card.id, "title", cardTitle(r, card), "subtitle", card.name));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("amount", Store.fmt(Store.money(account.wallet)));
        reply.put("foot", withdrawRule());
        reply.put("list", ways);
        return reply;
    }

    static Map<String, Object> withdrawByPrice(Req r) {
        Store.Account account = r.account();
        Store.BankCard card = card(r, account.tel, r.need("type_id", "请选择提现账户"));
        BigDecimal price;
        try {
            price = Store.money(r.need("price", "请输入提现金额"));
        } catch (NumberFormatException e) {
            throw ApiFail.of("提现金额不正确");
        }
        BigDecimal wallet = Store.money(account.wallet);
        if (price.signum() <= 0) {
            throw ApiFail.of("提现金额须大于0");
        }
        if (price.compareTo(WITHDRAW_FEE) <= 0) {
            throw ApiFail.of("提现金额须大于手续费" + Store.fmt(WITHDRAW_FEE) + "元");
        }
        if (price.compareTo(wallet) > 0) {
            throw ApiFail.of("提现金额超过账户余额");
        }
        BigDecimal left = wallet.subtract(price);
        account.wallet = Store.fmt(left);
        Store.Statement s = statement(r, account, WITHDRAW, EXPENSE, price, WITHDRAW_FEE, "处理中");
        s.remark = "提现到" + cardTitle(r, card);
        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", "提现申请已提交，预计1-3个工作日到账");
        reply.put("amount", account.wallet);
        return reply;
    }

    static Map<String, Object> withdrawHistory(Req r) {
        Store.Account account = r.account();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Statement s : newestFirst(r, account.tel)) {
            if (!WITHDRAW.equals(s.title)) {
                continue;
            }
            String status = "已到账".equals(s.status) ? "成功" : s.status;
            String bankcard = s.remark != null && s.remark.startsWith("提现到") ? s.remark.substring(3) : s.remark;
            all.add(Req.map("price", s.price, "fee", s.fee, "status", status, "bankcard", bankcard,
                    "create_time", s.created, "pre_time", "处理中".equals(status) ? "预计1-3个工作日到账" : ""));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", r.page(all));
        return reply;
    }

    /** Wallet recharge paid through the payment service (a stand-in here: the payment succeeds). */
    static Map<String, Object> kwyRecharge(Req r) {
        Store.Account account = r.account();
        BigDecimal price;
        try {
            price = Store.money(r.need("price", "请输入充值金额"));
        } catch (NumberFormatException e) {
            throw ApiFail.of("充值金额不正确");
        }
        if (price.signum() <= 0) {
            throw ApiFail.of("充值金额须大于0");
        }
        account.wallet = Store.fmt(Store.money(account.wallet).add(price));
        Store.Statement s = statement(r, account, "账户充值", INCOME, price, BigDecimal.ZERO, "已到账");
        s.remark = "wx".equals(r.param("pay_method")) ? "微信支付" : r.param("pay_method");
        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", "充值成功，账户余额￥" + account.wallet);
        return reply;
    }

    private static Store.Statement statement(Req r, Store.Account account, String title, String type,
                                             BigDecimal price, BigDecimal fee, String status) {
        Store.Statement s = new Store.Statement();
        s.id = r.store.newId();
        s.tel = account.tel;
        Store.Shop shop = r.store.currentShop(account);
        s.shop_id = shop == null ? null : shop.id;
        s.title = title;
        s.type = type;
        s.price = Store.fmt(price);
        s.fee = Store.fmt(fee);
        s.amount = account.wallet;
        s.order_no = "";
        s.status = status;
        s.remark = "";
        s.created = Store.now();
        r.store.statements.add(s);
        return s;
    }

    // ------------------------------------------------------------------ bank cards

    static Map<String, Object> bankcardList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.BankCard card : cardsOf(r, r.account().tel)) {
            list.add(cardBean(r, card));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        return reply;
    }

    static Map<String, Object> bankcardEdit(Req r) {
        Store.Account account = r.account();
        String op = r.need("op", "参数错误: op");
        if ("delete".equals(op)) {
            Store.BankCard card = card(r, account.tel, r.need("id", "参数错误: id"));
            r.store.bankcards.remove(card);
            return Req.ok();
        }
        if (!"create".equals(op)) {
            throw ApiFail.of("参数错误: op");
        }
        String name = r.need("name", "请输入持卡人姓名");
        Store.Bank bank = bank(r, r.need("bank_id", "请选择银行"));
        if (bank == null) {
            throw ApiFail.of("不支持该银行");
        }
        String cardNo = r.need("card_no", "请输入银行卡号").replace(" ", "");
        if (!cardNo.matches("\\d{12,19}")) {
            throw ApiFail.of("银行卡号不正确");
        }
        for (Store.BankCard c : cardsOf(r, account.tel)) {
            if (cardNo.equals(c.card_no)) {
                throw ApiFail.of("该银行卡已绑定");
            }
        }
        Store.BankCard card = new Store.BankCard();
        card.id = r.store.newId();
        card.tel = account.tel;
        card.bank_id = bank.id;
        card.name = name;
        card.card_no = cardNo;
        card.bank_tel = r.text("bank_tel");
        r.store.bankcards.add(card);
        Map<String, Object> reply = Req.ok();
        reply.put("bankcard", cardBean(r, card));
        return reply;
    }

    static Map<String, Object> banklist(Req r) {
        Map<String, Object> reply = Req.ok();
        reply.put("banklist", r.store.banks);
        return reply;
    }

    /** The card-number table has no version in this store: the app keeps what it has. */
    static Map<String, Object> bankInfoAll(Req r) {
        Map<String, Object> reply = Req.ok();
        reply.put("bank_ver", 0);
        reply.put("link_url", "");
        reply.put("ccb_link_url", "");
        return reply;
    }

    private static List<Store.BankCard> cardsOf(Req r, String tel) {
        List<Store.BankCard> cards = new ArrayList<>();
        for (Store.BankCard c : r.store.bankcards) {
            if (tel.equals(c.tel)) {
                cards.add(c);
            }
        }
        return cards;
    }

    private static Store.BankCard card(Req r, String tel, String id) {
        for (Store.BankCard c : cardsOf(r, tel)) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        throw ApiFail.of("银行卡不存在");
    }

    private static Store.Bank bank(Req r, String id) {
        for (Store.Bank b : r.store.banks) {
            if (b.id.equals(id)) {
                return b;
            }
        }
        return null;
    }

    private static String lastFour(String cardNo) {
        return cardNo.substring(Math.max(0, cardNo.length() - 4));
    }

    /** "招商银行(0001)". */
    private static String cardTitle(Req r, Store.BankCard card) {
        Store.Bank bank = bank(r, card.bank_id);
        return (bank == null ? "" : bank.name) + "(" + lastFour(card.card_no) + ")";
    }

    private static Map<String, Object> cardBean(Req r, Store.BankCard card) {
        Store.Bank bank = bank(r, card.bank_id);
        int hash = Math.abs((bank == null ? card.bank_id : bank.name).hashCode());
        String color = (40 + hash % 160) + "," + (40 + (hash / 160) % 160) + "," + (40 + (hash / 25600) % 160);
        return Req.map("id", card.id, "bank_name", bank == null ? "" : bank.name,
                "logo", bank == null ? "" : bank.logo,
                "card_no", "**** **** **** " + lastFour(card.card_no), "bg_color", color);
    }

    // ------------------------------------------------------------------ statements

    private static List<Store.Statement> newestFirst(Req r, String tel) {
        List<Store.Statement> list = new ArrayList<>();
        for (Store.Statement s : r.store.statements) {
            if (tel.equals(s.tel)) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparing((Store.Statement s) -> s.created).reversed());
        return list;
    }

    /** Per month, newest first: "2016年3月", the month's income, expense, fees and net. */
    static Map<String, Object> statementsMonthSum(Req r) {
        Map<String, BigDecimal[]> months = new LinkedHashMap<>();
        for (Store.Statement s : newestFirst(r, r.account().tel)) {
            String month = Integer.parseInt(s.created.substring(0, 4)) + "年"
                    + Integer.parseInt(s.created.substring(5, 7)) + "月";
            BigDecimal[] sums = months.computeIfAbsent(month,
                    k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
            if (INCOME.equals(s.type)) {
                sums[0] = sums[0].add(Store.money(s.price));
            } else {
                sums[1] = sums[1].add(Store.money(s.price));
            }
            sums[2] = sums[2].add(Store.money(s.fee));
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> e : months.entrySet()) {
            BigDecimal[] sums = e.getValue();
            all.add(Req.map("date", e.getKey(), "amount", Store.fmt(sums[0].subtract(sums[1]).subtract(sums[2])),
                    "in_price", Store.fmt(sums[0]), "out_price", Store.fmt(sums[1]), "fee", Store.fmt(sums[2])));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", r.page(all));
        return reply;
    }

    /** The statements of a month ("2016-3") or a day ("2016-3-5"), newest first, paged. */
    static Map<String, Object> statements(Req r) {
        String time = r.text("time");
        int[] parts = null;
        if (time != null) {
            String[] p = time.split("-");
            parts = new int[p.length];
            try {
                for (int i = 0; i < p.length; i++) {
                    parts[i] = Integer.parseInt(p[i].trim());
                }
            } catch (NumberFormatException e) {
                throw ApiFail.of("参数错误: time");
            }
        }
        List<Store.Statement> mine = newestFirst(r, r.account().tel);
        Map<String, BigDecimal> incomeByDay = new LinkedHashMap<>();
        List<Store.Statement> chosen = new ArrayList<>();
        for (Store.Statement s : mine) {
            String day = s.created.substring(0, 10);
            if (INCOME.equals(s.type)) {
                incomeByDay.merge(day, Store.money(s.price), BigDecimal::add);
            }
            if (parts == null || matches(s.created, parts)) {
                chosen.add(s);
            }
        }
        List<Map<String, Object>> all = new ArrayList<>();
        for (Store.Statement s : chosen) {
            String day = s.created.substring(0, 10);
            all.add(Req.map("id", s.id, "title", s.title, "type", s.type, "price", s.price, "amount", s.amount,
                    "create_date", day, "create_time", s.created.substring(11, 16),
                    "money_today", Store.fmt(incomeByDay.getOrDefault(day, BigDecimal.ZERO))));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", r.page(all));
        return reply;
    }

    private static boolean matches(String created, int[] parts) {
        int[] have = {Integer.parseInt(created.substring(0, 4)), Integer.parseInt(created.substring(5, 7)),
                Integer.parseInt(created.substring(8, 10))};
        for (int i = 0; i < parts.length && i < 3; i++) {
            if (parts[i] != have[i]) {
                return false;
            }
        }
        return true;
    }

    static Map<String, Object> statementsDetail(Req r) {
        String id = r.need("id", "参数错误: id");
        for (Store.Statement s : newestFirst(r, r.account().tel)) {
            if (s.id.equals(id)) {
                Map<String, Object> reply = Req.ok();
                reply.put("statements", Req.map("type", s.type, "price", s.price, "status", s.status,
                        "order_no", s.order_no, "create_time", s.created, "fee", s.fee,
                        "commision", "0.00", "resume", s.title, "remark", s.remark));
                return reply;
            }
        }
        throw ApiFail.of("流水不存在");
    }

    // ------------------------------------------------------------------ certification

    static final String EDITING = "待完善";
    static final String REVIEWING = "审核中";

    /** The form fields KwyAuthEdit keeps (the rest of AuthInfoBean.info is derived from them). */
    static final String[] AUTH_FIELDS = {"fullname", "shortname", "business_license", "industry_id", "address",
            "id_name", "id_no", "appid", "bank_account_type", "bank_account_name", "bank_account_id_no",
            "bank_card_id", "bank_id", "province", "city", "county", "cnap", "bank_tel", "ali_account", "email",
            "id_front_pic_url", "id_back_pic_url", "business_pic_url", "industry_pic_url", "loa_pic_url",
            "principal_front_pic_url", "principal_back_pic_url", "principal_pic_url", "bank_pic_url",
            "main_photo_pic_url", "store_img_pic_urls"};

    /** Area codes from the store's areas: province (p+1)*10000, city +(c+1)*100, district +(d+1). */
    static Map<String, Object> shopAuthInfo(Req r) {
        List<Map<String, Object>> address = new ArrayList<>();
        for (int p = 0; p < r.store.areas.size(); p++) {
            Store.Province province = r.store.areas.get(p);
            List<Map<String, Object>> cities = new ArrayList<>();
            for (int c = 0; c < province.city.size(); c++) {
                Store.City city = province.city.get(c);
                List<Map<String, Object>> districts = new ArrayList<>();
                for (int d = 0; d < city.district.size(); d++) {
                    districts.add(Req.map("name", city.district.get(d), "code", code(p, c, d)));
                }
                cities.add(Req.map("name", city.name, "code", code(p, c, -1), "cities", districts));
            }
            address.add(Req.map("name", province.name, "code", code(p, -1, -1), "cities", cities));
        }
        List<Map<String, Object>> banks = new ArrayList<>();
        for (Store.Bank b : r.store.banks) {
            banks.add(Req.map("name", b.name, "no", b.id));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("banks", banks);
        reply.put("address", address);
        reply.put("agreement_link", "https://www.shop-api.example/agreement/" + r.shop().id);
        return reply;
    }

    private static String code(int p, int c, int d) {
        return String.valueOf((p + 1) * 10000 + (c + 1) * 100 + (d + 1));
    }

    /** [province, city, district] names of an area code, each null when the code has none. */
    private static String[] area(Req r, String code) {
        String[] names = new String[3];
        if (code == null || !code.matches("\\d{5,}")) {
            return names;
        }
        int n = Integer.parseInt(code);
        int p = n / 10000 - 1;
        int c = n / 100 % 100 - 1;
        int d = n % 100 - 1;
        if (p < 0 || p >= r.store.areas.size()) {
            return names;
        }
        Store.Province province = r.store.areas.get(p);
        names[0] = province.name;
        if (c >= 0 && c < province.city.size()) {
            Store.City city = province.city.get(c);
            names[1] = city.name;
            if (d >= 0 && d < city.district.size()) {
                names[2] = city.district.get(d);
            }
        }
        return names;
    }

    /** Sub-branches of a bank in a city: its city branch and one sub-branch per district. */
    static Map<String, Object> shopAuthGetBank(Req r) {
        String name = r.need("name", "请先选择开户银行");
        String provinceName = r.need("province", "请先选择开户银行城市");
        String cityName = r.need("city", "请先选择开户银行城市");
        Store.Bank bank = null;
        for (Store.Bank b : r.store.banks) {
            if (b.name.equals(name)) {
                bank = b;
            }
        }
        if (bank == null) {
            throw ApiFail.of("不支持该银行");
        }
        List<Map<String, Object>> banks = new ArrayList<>();
        for (int p = 0; p < r.store.areas.size(); p++) {
            Store.Province province = r.store.areas.get(p);
            for (int c = 0; c < province.city.size() && province.name.equals(provinceName); c++) {
                Store.City city = province.city.get(c);
                if (!city.name.equals(cityName)) {
                    continue;
                }
                banks.add(Req.map("name", subBankName(r, bank.id + "-" + code(p, c, -1)), "no", bank.id + "-" + code(p, c, -1)));
                for (int d = 0; d < city.district.size(); d++) {
                    String no = bank.id + "-" + code(p, c, d);
                    banks.add(Req.map("name", subBankName(r, no), "no", no));
                }
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("banks", banks);
        return reply;
    }

    /** "招商银行深圳市分行" for bank-city codes, "招商银行深圳市南山区支行" for districts. */
    private static String subBankName(Req r, String cnap) {
        if (cnap == null || !cnap.contains("-")) {
            return "";
        }
        Store.Bank bank = bank(r, cnap.substring(0, cnap.indexOf('-')));
        String[] area = area(r, cnap.substring(cnap.indexOf('-') + 1));
        if (bank == null || area[1] == null) {
            return "";
        }
        return bank.name + area[1] + (area[2] == null ? "分行" : area[2] + "支行");
    }

    private static List<Store.KwyAuth> authsOf(Req r, String tel, String type) {
        List<Store.KwyAuth> list = new ArrayList<>();
        for (Store.KwyAuth a : r.store.kwy_auths) {
            if (tel.equals(a.tel) && (type == null || type.equals(a.type))) {
                list.add(a);
            }
        }
        return list;
    }

    private static Store.KwyAuth auth(Req r, String id) {
        for (Store.KwyAuth a : authsOf(r, r.account().tel, r.need("type", "参数错误: type"))) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        throw ApiFail.of("进件信息不存在");
    }

    static Map<String, Object> kwyAuthList(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.KwyAuth a : authsOf(r, r.account().tel, r.need("type", "参数错误: type"))) {
            Store.Bank bank = bank(r, a.fields.get("bank_id"));
            String cardNo = a.fields.getOrDefault("bank_card_id", "");
            list.add(Req.map("id", a.id, "fullname", a.fields.getOrDefault("fullname", ""),
                    "bank_account_name", a.fields.getOrDefault("bank_account_name", ""),
                    "bank_card_id", cardNo.isEmpty() ? "" : "**** " + lastFour(cardNo),
                    "bank_id", a.fields.getOrDefault("bank_id", ""), "bank_name", bank == null ? "" : bank.name,
                    "bank_pic_url", bank == null ? "" : bank.logo,
                    "has_edit", EDITING.equals(a.status) ? "1" : "0",
                    "mch_id", EDITING.equals(a.status) ? "" : "KWY" + a.id, "status", a.status));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        reply.put("has_add", "true");
        return reply;
    }

    static Map<String, Object> kwyAuthInfo(Req r) {
        Store.KwyAuth a = auth(r, r.need("id", "参数错误: id"));
        Map<String, Object> info = new LinkedHashMap<>();
        for (String field : AUTH_FIELDS) {
            info.put(field, a.fields.getOrDefault(field, ""));
        }
        info.put("id", a.id);
        info.put("status", a.status);
        info.put("kwy_user_id", a.tel);
        Store.Industry industry = r.store.industry(a.fields.getOrDefault("industry_id", ""));
        info.put("industry_name", industry == null ? "" : industry.name);
        Store.Bank bank = bank(r, a.fields.get("bank_id"));
        info.put("bank_name", bank == null ? "" : bank.name);
        String[] area = area(r, a.fields.get("county"));
        info.put("province_name", area[0] == null ? "" : area[0]);
        info.put("city_name", area[1] == null || area[1].equals(area[0]) ? "" : area[1]);
        info.put("county_name", area[2] == null ? "" : area[2]);
        info.put("bank_cnaps_name", subBankName(r, a.fields.get("cnap")));
        Map<String, Object> reply = Req.ok();
        reply.put("info", info);
        return reply;
    }

    static Map<String, Object> kwyAuthEdit(Req r) {
        String type = r.need("type", "参数错误: type");
        String id = r.text("id");
        Store.KwyAuth a;
        if (id == null) {
            a = new Store.KwyAuth();
            a.id = r.store.newId();
            a.tel = r.account().tel;
            a.type = type;
            a.status = EDITING;
            r.store.kwy_auths.add(a);
        } else {
            a = auth(r, id);
            if (!EDITING.equals(a.status)) {
                throw ApiFail.of("该进件已提交审核，不能修改");
            }
        }
        if (r.text("industry_id") != null && r.store.industry(r.text("industry_id")) == null) {
            throw ApiFail.of("请选择所属行业");
        }
        if (r.text("bank_id") != null && bank(r, r.text("bank_id")) == null) {
            throw ApiFail.of("不支持该银行");
        }
        for (String field : AUTH_FIELDS) {
            if (r.param(field) != null) {
                a.fields.put(field, r.param(field).trim());
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("id", a.id);
        return reply;
    }

    static Map<String, Object> getKwyAuthShopList(Req r) {
        Store.Account account = r.account();
        String type = r.need("type", "参数错误: type");
        List<Map<String, Object>> list = new ArrayList<>();
        Store.Shop current = r.store.currentShop(account);
        for (Store.Shop shop : r.store.shopsOf(account.tel)) {
            if (!account.tel.equals(shop.owner)) {
                continue;
            }
            boolean taken = false;
            for (Store.KwyAuth a : authsOf(r, account.tel, type)) {
                taken |= a.shop_ids.contains(shop.id);
            }
            if (taken) {
                continue;
            }
            list.add(Req.map("id", shop.id, "shop_id", shop.id, "title", shop.name, "subtitle", shop.address,
                    "pic_url", shop.pic_url, "is_authed", shop.is_authed,
                    "current", current != null && current.id.equals(shop.id) ? "Y" : "N",
                    "bank_id_name", shop.bank_id_name, "auth_bank_card", shop.auth_bank_card));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", list);
        return reply;
    }

    static Map<String, Object> kwyAuthAddToThird(Req r) {
        Store.KwyAuth a = auth(r, r.need("id", "参数错误: id"));
        if (!EDITING.equals(a.status)) {
            throw ApiFail.of("该进件已提交审核");
        }
        for (String field : new String[]{"fullname", "id_no", "bank_card_id", "bank_id", "cnap"}) {
            if (a.fields.getOrDefault(field, "").isEmpty()) {
                throw ApiFail.of("进件资料不完整，请先完善");
            }
        }
        List<String> shopIds = new ArrayList<>();
        // "0" when no shop was chosen
        String given = r.text("shop_ids");
        if (given != null) {
            for (String shopId : given.split(",")) {
                if ("0".equals(shopId.trim())) {
                    continue;
                }
                Store.Shop shop = r.store.shop(shopId.trim());
                if (shop == null || !r.account().tel.equals(shop.owner)) {
                    throw ApiFail.of("门店不存在");
                }
                shopIds.add(shop.id);
            }
        }
        a.shop_ids = shopIds;
        a.status = REVIEWING;
        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", "提交成功，请等待审核");
        return reply;
    }

    /**
     * The shop certification form (商家认证): kept as a certification of type "商家认证" under
     * review, with the shops it names (sync_shopids) or else the current shop. The older
     * ShopAuthentication sends the ID number as "no".
     */
    static Map<String, Object> shopAuthentication(Req r) {
        Store.Account account = r.account();
        String idNo = r.text("id_no") != null ? r.text("id_no") : r.text("no");
        if (idNo == null || !idNo.matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw ApiFail.of("身份证号码不正确");
        }
        Store.KwyAuth a = new Store.KwyAuth();
        a.id = r.store.newId();
        a.tel = account.tel;
        a.type = "商家认证";
        a.status = REVIEWING;
        for (String field : AUTH_FIELDS) {
            if (r.text(field) != null) {
                a.fields.put(field, r.text(field));
            }
        }
        a.fields.put("id_no", idNo.toUpperCase());
        String shops = r.text("sync_shopids");
        if (shops != null) {
            for (String shopId : shops.split(",")) {
                Store.Shop shop = r.store.shop(shopId.trim());
                if (shop != null && account.tel.equals(shop.owner)) {
                    a.shop_ids.add(shop.id);
                }
            }
        }
        if (a.shop_ids.isEmpty()) {
            a.shop_ids.add(r.shop().id);
        }
        r.store.kwy_auths.add(a);
        Map<String, Object> reply = Req.ok();
        reply.put("errmsg", "提交成功，我们将在1-3个工作日内完成审核");
        return reply;
    }

    // ------------------------------------------------------------------ promotion awards

    /** The award for each merchant an account refers. */
    static final String REFERRAL_AWARD = "50";

    /**
     * shareHistory → PromotionAwardData: the award per referral, the total of the paid ones, the
     * invite link and the account's referrals, newest first.
     */
    static Map<String, Object> shareHistory(Req r) {
        Store.Account account = r.account();
        List<Store.Referral> mine = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Referral ref : r.store.referrals) {
            if (account.tel.equals(ref.tel)) {
                mine.add(ref);
                if ("已到账".equals(ref.status)) {
                    total = total.add(Store.money(ref.price));
                }
            }
        }
        mine.sort(Comparator.comparing((Store.Referral ref) -> ref.created).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Store.Referral ref : mine) {
            list.add(Req.map("tel", ref.referred_tel, "price", ref.price, "status", ref.status,
                    "create_time", ref.created));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("prize", REFERRAL_AWARD);
        reply.put("total", Store.fmt(total));
        reply.put("link_url", "https://m.shop-api.example/shop/invite?from=" + account.tel);
        reply.put("list", list);
        return reply;
    }

    /** shareKeep(to,from): records that the account shared (from) to a platform (to). */
    static Map<String, Object> shareKeep(Req r) {
        Store.Account account = r.account();
        Store.ShareKeep keep = new Store.ShareKeep();
        keep.tel = account.tel;
        keep.to = r.need("to", "参数错误: to");
        keep.from = r.need("from", "参数错误: from");
        keep.created = Store.now();
        r.store.share_keeps.add(keep);
        return Req.ok();
    }
}
