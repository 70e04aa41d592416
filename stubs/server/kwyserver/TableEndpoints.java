/*
 * Stand-in for the merchant server's dine-in table endpoints (桌码管理: shopTableList,
 * shopTableOp add/edit/delete and binding a table QR code, opening dine-in with openOrderDinner),
 * part of the server stand-in ShopServer. Each handler works on the Store's tables of the current
 * shop.
 */
package kwyserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TableEndpoints {

    static final String FREE = "空闲";
    static final String BUSY = "占用";

    private TableEndpoints() {
    }

    static void register() {
        ShopServer.post("shopTableList", TableEndpoints::shopTableList);
        ShopServer.post("shopTableOp", TableEndpoints::shopTableOp);
        ShopServer.post("openOrderDinner", TableEndpoints::openOrderDinner);
    }

    /** 占用 while a dine-in order of the table is still running, else 空闲. */
    static String status(Store store, Store.Table table) {
        for (Store.Order order : store.ordersOf(table.shop_id)) {
            if ("dinner".equals(order.kind) && table.id.equals(order.table) && Store.RUNNING.equals(order.status)) {
                return BUSY;
            }
        }
        return FREE;
    }

    /** The name of the table with this id (a dine-in order's table), else the id itself. */
    static String name(Store store, String tableId) {
        for (Store.Table table : store.tables) {
            if (table.id.equals(tableId)) {
                return table.name;
            }
        }
        return tableId;
    }

    static Map<String, Object> row(Store store, Store.Table table) {
        return Req.map("id", table.id, "name", table.name, "current_status", status(store, table));
    }

    static List<Store.Table> tablesOf(Store store, String shopId) {
        List<Store.Table> result = new ArrayList<>();
        for (Store.Table table : store.tables) {
            if (shopId.equals(table.shop_id)) {
                result.add(table);
            }
        }
        return result;
    }

    /** shopTableList → TableListData: the current shop's tables, the intro page, status "1" (dine-in open) or "0". */
    static Map<String, Object> shopTableList(Req r) {
        Store.Shop shop = r.shop();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Table table : tablesOf(r.store, shop.id)) {
            rows.add(row(r.store, table));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", rows);
        reply.put("explain", "http://www.shop.example/Pub/tableInfo");
        reply.put("status", shop.dinner_open ? "1" : "0");
        return reply;
    }

    /** openOrderDinner: opens dine-in ordering for the current shop. */
    static Map<String, Object> openOrderDinner(Req r) {
        r.shop().dinner_open = true;
        return Req.ok();
    }

    private static Store.Table table(Req r, Store.Shop shop) {
        String id = r.need("id", "缺少桌子");
        for (Store.Table table : tablesOf(r.store, shop.id)) {
            if (table.id.equals(id)) {
                return table;
            }
        }
        throw ApiFail.of("桌子不存在");
    }

    private static void checkName(Req r, Store.Shop shop, String name, Store.Table self) {
        for (Store.Table table : tablesOf(r.store, shop.id)) {
            if (table != self && table.name.equals(name)) {
                throw ApiFail.of("桌号" + name + "已存在");
            }
        }
    }

    /**
     * shopTableOp(op add|edit|delete, name, id, str = scanned table QR code) → OperateTableResult
     * info (the table): names are unique in a shop, a QR code binds one table only, a table in use
     * can't be deleted.
     */
    static Map<String, Object> shopTableOp(Req r) {
        Store.Shop shop = r.shop();
        String op = r.need("op", "缺少操作");
        Store.Table table;
        if ("add".equals(op)) {
            String name = r.need("name", "请输入桌号");
            checkName(r, shop, name, null);
            String qr = r.text("str");
            if (qr != null) {
                for (Store.Table other : r.store.tables) {
                    if (qr.equals(other.qr)) {
                        throw ApiFail.of("该桌码已绑定桌子" + other.name);
                    }
                }
            }
            table = new Store.Table();
            table.id = r.store.newId();
            table.shop_id = shop.id;
            table.name = name;
            table.qr = qr;
            r.store.tables.add(table);
        } else if ("edit".equals(op)) {
            table = table(r, shop);
            String name = r.need("name", "请输入桌号");
            checkName(r, shop, name, table);
            table.name = name;
        } else if ("delete".equals(op)) {
            table = table(r, shop);
            if (BUSY.equals(status(r.store, table))) {
                throw ApiFail.of("桌子正在使用中，不能删除");
            }
            r.store.tables.remove(table);
        } else {
            throw ApiFail.of("不支持的操作");
        }
        Map<String, Object> reply = Req.ok();
        reply.put("info", row(r.store, table));
        return reply;
    }
}
