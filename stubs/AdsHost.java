// Stand-in for the ads host: HTTPS on 127.0.0.1:443 with the JVM's key store. GET
// /apis/getAdsApps/<package> gets the other apps of the data file args[0] (package TAB name), or
// status 0 when the asker is not one of them or has no others.
import com.sun.net.httpserver.*;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.StringJoiner;
import javax.net.ssl.SSLContext;

public class AdsHost {
    public static void main(String[] args) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/apis/getAdsApps/", exchange -> {
            String asker = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
            StringJoiner ads = new StringJoiner(",");
            boolean known = false;
            for (String line : Files.readAllLines(Paths.get(args[0]))) {
                String[] app = line.split("\t");
                if (app[0].equals(asker)) {
                    known = true;
                } else {
                    ads.add("{\"app_name\":\"" + app[1] + "\",\"package_name\":\"" + app[0] + "\"}");
                }
            }
            byte[] body = (known && ads.length() > 0 ? "{\"status\":1,\"ads_data\":[" + ads + "]}" : "{\"status\":0}")
                    .getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
