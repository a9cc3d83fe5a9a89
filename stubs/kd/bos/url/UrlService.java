// Stand-in for the host's URL service: the domain context URL comes from a setting.
package kd.bos.url;

public class UrlService {
    public static String getDomainContextUrl() {
        return System.getProperty("domain.contextUrl", "http://localhost:8080/ierp/");
    }
}
