/*
 * Stand-in for the merchant server's evaluation list (the older generation's
 * fragment/EvaluateViewPagerFragment pages through task/GetEvaluationListTask), part of the server
 * stand-in ShopServer. It pages through the current shop's evaluations in the Store.
 */
package kwyserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class EvaluationEndpoints {

    private EvaluationEndpoints() {
    }

    static void register() {
        ShopServer.post("evaluationList", EvaluationEndpoints::evaluationList);
    }

    /**
     * evaluationList(type, page, page_size) → evaluationlist: the current shop's evaluations of the
     * type (1 good, 2 normal, 3 bad; blank or 0 all), newest first, one page of them, each with
     * id, comment, customer_id, evaluate_time and the customer's nickname and pic_url.
     */
    static Map<String, Object> evaluationList(Req r) {
        Store.Shop shop = r.shop();
        String type = r.text("type");
        List<Store.Evaluation> matching = new ArrayList<>();
        for (Store.Evaluation evaluation : r.store.evaluations) {
            if (shop.id.equals(evaluation.shop_id)
                    && (type == null || "0".equals(type) || type.equals(evaluation.type))) {
                matching.add(evaluation);
            }
        }
        matching.sort(Comparator.comparing((Store.Evaluation e) -> e.created).reversed());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Evaluation evaluation : r.page(matching)) {
            Store.Customer customer = r.store.customer(evaluation.customer_id);
            rows.add(Req.map("id", evaluation.id,
                    "comment", evaluation.comment,
                    "customer_id", evaluation.customer_id,
                    "evaluate_time", evaluation.created,
                    "nickname", customer == null ? "" : customer.name,
                    "pic_url", customer == null ? "" : customer.head_pic_url));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("evaluationlist", rows);
        return reply;
    }
}
