// Stand-in for the Tencent TLS sign-in SDK: the user a signature is for.
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier;

    public TLSUserInfo(String identifier) {
        this.identifier = identifier;
    }
}
