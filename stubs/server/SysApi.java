/*
 * Part of the stand-in server: system texts, version, customer service, feedback, help.
 */
package server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class SysApi {

    /** A feedback a user sent: type 1 system, 2 other. */
    static class Feedback {
        int userId;
        int type;
        String content;
        String createTime = Store.now();
    }

    static final List<Feedback> feedbacks = new ArrayList<>();

    static void register(MallServer s) {
        Store.resets.add(feedbacks::clear);
        putApk();
        Store.resets.add(SysApi::putApk);
        s.route("api/config/version", req -> Store.seed.getAsJsonObject("version"));
        s.route("api/config/kefu", req -> Store.seed.getAsJsonObject("kefu"));
        s.route("api/config/about", req -> Store.seed.getAsJsonObject("about"));
        s.route("api/sys/feedback", req -> {
            Feedback f = new Feedback();
            f.userId = req.user().id;
            f.type = req.intParam("type", 1);
            if (f.type != 1 && f.type != 2) {
                throw MallServer.fail("参数错误: type");
            }
            f.content = req.need("content", "请输入反馈内容");
            feedbacks.add(f);
            return "提交成功";
        });
        s.route("api/sys/help", req -> {
            List<JsonElement> all = new ArrayList<>();
            for (JsonElement e : Store.array("help")) {
                all.add(e);
            }
            return Store.obj("item", Store.page(all, req.intParam("page", 1), req.intParam("page_size", 10)));
        });
        // The home banner 帮助中心: the same items as a web page.
        s.route("api/sys/help_center", req -> {
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>帮助中心</title></head><body><h2>帮助中心</h2>");
            for (JsonElement e : Store.array("help")) {
                html.append("<h4>").append(e.getAsJsonObject().get("question_title").getAsString()).append("</h4>")
                        .append(e.getAsJsonObject().get("question_content").getAsString());
            }
            return new MallServer.Page(html.append("</body></html>").toString());
        });
        s.route("api/common/agreement", req -> Store.obj("agreement", Store.text(req.need("type", "参数错误: type"))));
        s.route("api/config/get", req -> Store.obj("value", Store.text(req.need("type", "参数错误: type"))));
        s.route("api/push/latest", req -> {
            int user = req.user().id;
            for (Store.Msg m : Store.messages) {
                if (m.userId == user) {
                    return m.content;
                }
            }
            return "暂无新消息";
        });
    }

    /** The file the seed's android_url names: a stand-in, as no real APK is built here. */
    static void putApk() {
        Store.files.put("app.apk", "stand-in APK".getBytes(StandardCharsets.UTF_8));
    }
}
