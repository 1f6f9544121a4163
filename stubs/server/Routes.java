// Backend stand-in: installs the paths of each area.
package server;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The paths the app's Api/Server interfaces name, each working on the server's store.
 */
class Routes {
    static void install(AppServer s) {
        s.on("GET", "page/(\\w+)\\.html", r -> new AppServer.Plain(200, "text/html; charset=utf-8",
                "<html><body><h3>" + r.groups[0] + "</h3></body></html>"));
        s.on("GET", "upload/([\\w.-]+)", r -> {
            Path file = s.folder.resolve("upload").resolve(r.groups[0]);
            return Files.isRegularFile(file) ? new AppServer.Plain(200, "image/png", Files.readAllBytes(file))
                    : new AppServer.Plain(404, "text/plain; charset=utf-8", "no such picture: " + r.groups[0]);
        });
        UserRoutes.install(s);
        CouponRoutes.install(s);
        ShopRoutes.install(s);
        HomeRoutes.install(s);
        LiveRoutes.install(s);
        DetailRoutes.install(s);
        CartRoutes.install(s);
        MyRoutes.install(s);
        FindRoutes.install(s);
        OrderRoutes.install(s);
    }
}
