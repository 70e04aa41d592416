/*
 * Stand-in for the merchant server's staff endpoints (staff list, staff groups, add, edit and
 * delete a staff member), part of the server stand-in ShopServer. Each handler works on the Store
 * from the request, in the account's current shop.
 */
package kwyserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StaffEndpoints {

    private StaffEndpoints() {
    }

    static void register() {
        ShopServer.post("stafflist", StaffEndpoints::staffList);
        ShopServer.post("authGroupList", StaffEndpoints::authGroupList);
        ShopServer.post("staffCreate", StaffEndpoints::staffCreate);
        ShopServer.post("staffOp", StaffEndpoints::staffOp);
    }

    /** stafflist → StaffListData: stafflist[id,name,tel,remark,auth{id,name}] of the current shop. */
    static Map<String, Object> staffList(Req r) {
        Store.Shop shop = r.shop();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Staff st : r.store.staff) {
            if (shop.id.equals(st.shop_id)) {
                rows.add(row(r, st));
            }
        }
        Map<String, Object> reply = Req.ok();
        reply.put("stafflist", rows);
        return reply;
    }

    /** authGroupList → StaffIdentityData: list[id,name]. */
    static Map<String, Object> authGroupList(Req r) {
        r.shop();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.StaffGroup g : r.store.staff_groups) {
            rows.add(Req.map("id", g.id, "name", g.name));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("list", rows);
        return reply;
    }

    /** staffCreate(name, staff_tel, pwd, remark, auth_id, no) → AddStaffResult: staff. */
    static Map<String, Object> staffCreate(Req r) {
        Store.Shop shop = r.shop();
        String name = r.need("name", "请输入员工姓名");
        String tel = r.need("staff_tel", "请输入员工手机号");
        if (!tel.matches("1\\d{10}")) {
            throw ApiFail.of("手机号格式不正确");
        }
        String pwd = r.need("pwd", "请输入登录密码");
        String authId = r.need("auth_id", "请选择员工身份");
        group(r, authId);
        if (tel.equals(shop.owner)) {
            throw ApiFail.of("该手机号已是本店员工");
        }
        for (Store.Staff st : r.store.staff) {
            if (shop.id.equals(st.shop_id) && tel.equals(st.tel)) {
                throw ApiFail.of("该手机号已是本店员工");
            }
        }
        Store.Staff st = new Store.Staff();
        st.id = r.store.newId();
        st.shop_id = shop.id;
        st.name = name;
        st.tel = tel;
        st.pwd = pwd;
        st.remark = r.text("remark") == null ? "" : r.text("remark");
        st.auth_id = authId;
        st.no = r.text("no");
        r.store.staff.add(st);
        Map<String, Object> reply = Req.ok();
        reply.put("staff", row(r, st));
        return reply;
    }

    /** staffOp(op = update | delete, id; update: name, pwd, auth_id, remark, each when sent). */
    static Map<String, Object> staffOp(Req r) {
        Store.Shop shop = r.shop();
        String id = r.need("id", "员工不存在");
        Store.Staff st = null;
        for (Store.Staff s : r.store.staff) {
            if (s.id.equals(id) && shop.id.equals(s.shop_id)) {
                st = s;
            }
        }
        if (st == null) {
            throw ApiFail.of("员工不存在");
        }
        String op = r.need("op", "参数错误: op");
        if ("delete".equals(op)) {
            r.store.staff.remove(st);
        } else if ("update".equals(op)) {
            if (r.param("name") != null) {
                st.name = r.need("name", "请输入员工姓名");
            }
            if (r.param("pwd") != null) {
                st.pwd = r.need("pwd", "请输入登录密码");
            }
            if (r.param("auth_id") != null) {
                st.auth_id = group(r, r.need("auth_id", "请选择员工身份")).id;
            }
            if (r.param("remark") != null) {
                st.remark = r.param("remark").trim();
            }
        } else {
            throw ApiFail.of("不支持的操作");
        }
        return Req.ok();
    }

    private static Map<String, Object> row(Req r, Store.Staff st) {
        Store.StaffGroup g = null;
        for (Store.StaffGroup each : r.store.staff_groups) {
            if (each.id.equals(st.auth_id)) {
                g = each;
            }
        }
        return Req.map("id", st.id, "name", st.name, "tel", st.tel, "remark", st.remark == null ? "" : st.remark,
                "no", st.no == null ? "" : st.no, "auth", g == null ? null : Req.map("id", g.id, "name", g.name));
    }

    private static Store.StaffGroup group(Req r, String id) {
        for (Store.StaffGroup g : r.store.staff_groups) {
            if (g.id.equals(id)) {
                return g;
            }
        }
        throw ApiFail.of("员工身份不存在");
    }
}
