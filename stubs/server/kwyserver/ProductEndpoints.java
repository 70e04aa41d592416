/*
 * Stand-in for the merchant server's product endpoints (categories, product list and search,
 * product detail and edit, shelve/unshelve/delete, product specs), part of the server stand-in
 * ShopServer. Each handler works on the Store from the request, in the account's current shop.
 */
package kwyserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProductEndpoints {

    private ProductEndpoints() {
    }

    static void register() {
        ShopServer.post("productCategoryList", ProductEndpoints::categoryList);
        ShopServer.post("productCategoryOp", ProductEndpoints::categoryOp);
        ShopServer.post("productCategoryDelete", ProductEndpoints::categoryDelete);
        ShopServer.post("productList", ProductEndpoints::productList);
        ShopServer.post("searchProduct", ProductEndpoints::searchProduct);
        ShopServer.post("product", ProductEndpoints::product);
        ShopServer.post("productOp", ProductEndpoints::productOp);
        ShopServer.post("productEdit", ProductEndpoints::productEdit);
        ShopServer.post("productStyleList", ProductEndpoints::styleList);
        ShopServer.post("productStyleEdit", ProductEndpoints::styleEdit);
        ShopServer.post("productStyleDelete", ProductEndpoints::styleDelete);
    }

    /** productCategoryList → ProductCateData: catelist[id,name] of the current shop. */
    static Map<String, Object> categoryList(Req r) {
        Store.Shop shop = r.shop();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Category c : r.store.categories) {
            if (shop.id.equals(c.shop_id)) {
                rows.add(Req.map("id", c.id, "name", c.name));
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("catelist", rows);
        return reply;
    }

    /** productCategoryOp(name, op=create): adds a category; names are unique in a shop. */
    static Map<String, Object> categoryOp(Req r) {
        Store.Shop shop = r.shop();
        String name = r.need("name", "分类名称不能为空");
        if (!"create".equals(r.param("op"))) {
            throw ApiFail.of("不支持的操作");
        }
        for (Store.Category c : r.store.categories) {
            if (shop.id.equals(c.shop_id) && name.equals(c.name)) {
                throw ApiFail.of("分类已存在");
            }
        }
        Store.Category cate = new Store.Category();
        cate.id = r.store.newId();
        cate.shop_id = shop.id;
        cate.name = name;
        r.store.categories.add(cate);
        Map<String, Object> reply = Req.ok();
        reply.put("info", Req.map("id", cate.id, "name", cate.name));
        return reply;
    }

    /** productCategoryDelete(id): removes the shop's category; its products keep no category. */
    static Map<String, Object> categoryDelete(Req r) {
        Store.Category cate = category(r, r.need("id", "请选择分类"));
        r.store.categories.remove(cate);
        for (Store.Product p : r.store.products) {
            if (cate.id.equals(p.cate_id)) {
                p.cate_id = null;
            }
        }
        return Req.ok();
    }

    /** productList(id = category, optional; page, page_size) → ProductListData: prolist. */
    static Map<String, Object> productList(Req r) {
        Store.Shop shop = r.shop();
        String cateId = r.text("id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Product p : r.page(productsOf(r, shop, cateId, null))) {
            rows.add(row(r, p));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("prolist", rows);
        return reply;
    }

    /** searchProduct(name, page) → ProductListData: the shop's products whose name holds it. */
    static Map<String, Object> searchProduct(Req r) {
        Store.Shop shop = r.shop();
        String name = r.need("name", "请输入商品名称");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Product p : r.page(productsOf(r, shop, null, name))) {
            rows.add(row(r, p));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("prolist", rows);
        return reply;
    }

    /** product(id) → ProductDetailData: product. */
    static Map<String, Object> product(Req r) {
        Store.Product p = product(r, r.need("id", "商品不存在"));
        Map<String, Object> reply = Req.ok();
        reply.put("product", row(r, p));
        return reply;
    }

    /** productOp(id, op = on | off | delete). */
    static Map<String, Object> productOp(Req r) {
        Store.Product p = product(r, r.need("id", "商品不存在"));
        String op = r.need("op", "参数错误: op");
        switch (op) {
            case "on":
                p.status = "1";
                break;
            case "off":
                p.status = "0";
                break;
            case "delete":
                r.store.products.remove(p);
                r.store.specs.removeIf(s -> p.id.equals(s.product_id));
                return Req.ok();
            default:
                throw ApiFail.of("不支持的操作");
        }
        p.update_time = Store.now();
        return Req.ok();
    }

    /**
     * productEdit(id absent = new product; name, cateid, price, unit_name, pic_url, description,
     * stock_sum, pic_urls "a,b", use_pss, cost_price, bar_code) → ProductEditResult: pro.
     */
    static Map<String, Object> productEdit(Req r) {
        Store.Shop shop = r.shop();
        String id = r.text("id");
        String name = r.need("name", "请输入商品名称");
        String cateId = r.need("cateid", "请选择商品分类");
        category(r, cateId);
        String price = r.need("price", "请输入价格");
        checkMoney(price, "价格格式不正确");
        // checked before anything is saved, so a refused edit changes nothing
        String stock = r.text("stock_sum");
        if (stock != null) {
            try {
                Integer.parseInt(stock);
            } catch (NumberFormatException e) {
                throw ApiFail.of("库存格式不正确");
            }
        }
        if (r.text("cost_price") != null) {
            checkMoney(r.text("cost_price"), "成本价格式不正确");
        }
        Store.Product p;
        if (id == null) {
            p = new Store.Product();
            p.id = r.store.newId();
            p.shop_id = shop.id;
            p.status = "1";
            p.stock_sum = "0";
            p.use_pss = "N";
        } else {
            p = product(r, id);
        }
        p.name = name;
        p.cate_id = cateId;
        p.price = price;
        if (r.param("unit_name") != null) {
            p.unit_name = r.text("unit_name");
        }
        if (r.param("pic_url") != null) {
            p.pic_url = r.text("pic_url");
        }
        if (r.param("description") != null) {
            p.description = r.param("description");
        }
        if (stock != null) {
            p.stock_sum = stock;
        }
        if (r.param("pic_urls") != null) {
            p.pic_urls = new ArrayList<>();
            for (String url : r.param("pic_urls").split(",")) {
                if (!url.trim().isEmpty()) {
                    p.pic_urls.add(url.trim());
                }
            }
        }
        String pss = r.text("use_pss");
        if (pss != null) {
            boolean on = !"0".equals(pss) && !"N".equals(pss);
            p.use_pss = on ? "Y" : "N";
            p.pss_no = on ? (p.pss_no == null || p.pss_no.isEmpty() ? "PSS" + p.id : p.pss_no) : "";
        }
        if (r.text("cost_price") != null) {
            p.cost_price = r.text("cost_price");
        }
        if (r.param("bar_code") != null) {
            p.bar_code = r.param("bar_code").trim();
        }
        p.update_time = Store.now();
        if (id == null) {
            r.store.products.add(0, p);
        }
        Map<String, Object> reply = Req.ok();
        reply.put("pro", row(r, p));
        return reply;
    }

    /** productStyleList(id = product) → ProductSpecListData: list. */
    static Map<String, Object> styleList(Req r) {
        Store.Product p = product(r, r.need("id", "商品不存在"));
        List<Store.ProductSpec> rows = new ArrayList<>();
        for (Store.ProductSpec s : r.store.specs) {
            if (p.id.equals(s.product_id)) {
                rows.add(s);
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", rows);
        return reply;
    }

    /**
     * productStyleEdit(id absent = new; product_id, name, price, stock_sum, use_pss, cost_price,
     * bar_code) → OperateSpecResult: info.
     */
    static Map<String, Object> styleEdit(Req r) {
        Store.Product p = product(r, r.need("product_id", "商品不存在"));
        String name = r.need("name", "请输入规格名称");
        String price = r.need("price", "请输入价格");
        checkMoney(price, "价格格式不正确");
        String id = r.text("id");
        Store.ProductSpec spec;
        if (id == null) {
            spec = new Store.ProductSpec();
            spec.id = r.store.newId();
            spec.product_id = p.id;
            r.store.specs.add(spec);
        } else {
            spec = spec(r, id);
        }
        spec.name = name;
        spec.price = price;
        spec.stock_sum = r.text("stock_sum") == null ? "0" : r.text("stock_sum");
        if ("1".equals(r.param("use_pss"))) {
            spec.pss_no = "1";
            spec.cost_price = r.text("cost_price");
        }
        spec.bar_code = r.param("bar_code") == null ? "" : r.param("bar_code");
        Map<String, Object> reply = Req.ok();
        reply.put("info", spec);
        return reply;
    }

    /** productStyleDelete(id) → OperateSpecResult: info (the removed spec). */
    static Map<String, Object> styleDelete(Req r) {
        Store.ProductSpec spec = spec(r, r.need("id", "规格不存在"));
        r.store.specs.remove(spec);
        Map<String, Object> reply = Req.ok();
        reply.put("info", spec);
        return reply;
    }

    // ------------------------------------------------------------------ helpers

    private static List<Store.Product> productsOf(Req r, Store.Shop shop, String cateId, String name) {
        List<Store.Product> result = new ArrayList<>();
        for (Store.Product p : r.store.products) {
            if (shop.id.equals(p.shop_id) && (cateId == null || cateId.equals(p.cate_id))
                    && (name == null || (p.name != null && p.name.contains(name)))) {
                result.add(p);
            }
        }
        return result;
    }

    /** The product as the beans read it, with its category name as tag_name. */
    private static Map<String, Object> row(Req r, Store.Product p) {
        String cateName = "";
        for (Store.Category c : r.store.categories) {
            if (c.id.equals(p.cate_id)) {
                cateName = c.name;
            }
        }
        return Req.map("id", p.id, "name", p.name, "pic_url", p.pic_url,
                "pic_urls", p.pic_urls == null ? new ArrayList<String>() : p.pic_urls,
                "price", p.price, "cost_price", p.cost_price == null ? "" : p.cost_price,
                "stock_sum", p.stock_sum, "unit_name", p.unit_name, "description", p.description == null ? "" : p.description,
                "cate_id", p.cate_id, "tag_name", cateName, "status", p.status, "pss_no", p.pss_no == null ? "" : p.pss_no,
                "bar_code", p.bar_code == null ? "" : p.bar_code, "update_time", p.update_time == null ? "" : p.update_time);
    }

    /** The current shop's product, else a failure. */
    private static Store.Product product(Req r, String id) {
        Store.Shop shop = r.shop();
        for (Store.Product p : r.store.products) {
            if (p.id.equals(id) && shop.id.equals(p.shop_id)) {
                return p;
            }
        }
        throw ApiFail.of("商品不存在");
    }

    private static Store.Category category(Req r, String id) {
        Store.Shop shop = r.shop();
        for (Store.Category c : r.store.categories) {
            if (c.id.equals(id) && shop.id.equals(c.shop_id)) {
                return c;
            }
        }
        throw ApiFail.of("分类不存在");
    }

    private static Store.ProductSpec spec(Req r, String id) {
        for (Store.ProductSpec s : r.store.specs) {
            if (s.id.equals(id)) {
                product(r, s.product_id);
                return s;
            }
        }
        throw ApiFail.of("规格不存在");
    }

    private static void checkMoney(String value, String errmsg) {
        try {
            if (Store.money(value).signum() < 0) {
                throw ApiFail.of(errmsg);
            }
        } catch (NumberFormatException e) {
            throw ApiFail.of(errmsg);
        }
    }
}
