/*
 * Stand-in for the merchant server's push endpoints (the test push testPush and the receipt of
 * every push gtPushResponse), part of the server stand-in ShopServer. The push service itself is
 * not reachable here: a push the server sends is kept in Store.pushes (task id, client id,
 * payload), from where it is handed to the app's GTIntentService as the push service would.
 */
package kwyserver;

import java.util.Map;

final class PushEndpoints {

    private PushEndpoints() {
    }

    static void register() {
        ShopServer.post("testPush", PushEndpoints::testPush);
        ShopServer.post("gtPushResponse", PushEndpoints::gtPushResponse);
    }

    /** testPush(clientId): sends a push of type "test" to that client id. */
    static Map<String, Object> testPush(Req r) {
        r.account();
        String clientId = r.need("clientId", "推送ID为空，请稍后再试");
        Store.Push push = new Store.Push();
        push.task_id = "task" + r.store.newId();
        push.clientid = clientId;
        push.payload = ShopServer.toJson(Req.map(
                "type", "test",
                "title", "测试推送",
                "subtitle", "这是一条测试推送",
                "link_url", ""));
        r.store.pushes.add(push);
        return Req.ok();
    }

    /**
     * gtPushResponse(taskId, gt_clientid, model): the app acknowledges a push it received. A push
     * the server does not know (sent by the push service's console) is recorded as acknowledged.
     */
    static Map<String, Object> gtPushResponse(Req r) {
        Store.Account account = r.account();
        String taskId = r.need("taskId", "缺少taskId");
        Store.Push push = null;
        for (Store.Push p : r.store.pushes) {
            if (taskId.equals(p.task_id)) {
                push = p;
            }
        }
        if (push == null) {
            push = new Store.Push();
            push.task_id = taskId;
            push.clientid = r.text("gt_clientid");
            r.store.pushes.add(push);
        }
        push.acked = true;
        push.acked_by = account.tel;
        push.model = r.text("model");
        return Req.ok();
    }
}
