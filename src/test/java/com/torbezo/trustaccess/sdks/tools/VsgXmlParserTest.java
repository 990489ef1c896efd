/*
 * Feeds gateway XML to VsgXmlParser and checks what lands in the VpnProfile and UserProfile
 * singletons, which the parser fills as a side effect. Only a gateway RESPONSE also comes back as
 * a map keyed by VsgResponseKeys. Because the profiles are shared, a second integration parse
 * shows that earlier tunnels and hosts are replaced. Register info is cleared before parsing so
 * that its first entry is known.
 */
package com.torbezo.trustaccess.sdks.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import com.torbezo.trustaccess.sdks.data.profile.NcTunnelInfo;
import com.torbezo.trustaccess.sdks.data.profile.TerminalRegisterInfo;
import com.torbezo.trustaccess.sdks.data.profile.UserProfile;
import com.torbezo.trustaccess.sdks.data.profile.VpnProfile;
import com.torbezo.trustaccess.sdks.data.profile.WebResourceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;
import java.util.List;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class VsgXmlParserTest {

    /**
     * Resource URIs are carried Base64-encoded in the XML; NO_WRAP keeps the encoding on one line
     * so it fits inside an attribute.
     */
    private static String b64(String s) {
        return Base64.encodeToString(s.getBytes(), Base64.NO_WRAP);
    }

    @Test
    public void integrationProfileFillsUserResourcesTunnelsRoutesAndDns() throws Exception {
        // One document that touches every section: the user, the session, a displayed and an
        // undisplayed web resource, a tunnel with private IP, DNS and secured route, the intranet
        // list and the DNS hosts.
        String xml = "<INTERGRATION_INFO><VERSION major=\"1\" minor=\"2\"/><USER name=\"alice\" type=\"0\" internet-access=\"1\"/>"
                + "<SESSION id=\"s-1\" detect_interval=\"30\"/><RESOURCE_LIST>"
                + "<WEB_RESOURCE name=\"oa\" mapid=\"m1\" display=\"1\" status=\"1\" authority=\"1\" uri=\"" + b64("http://oa.intranet/") + "\"/>"
                + "<WEB_RESOURCE name=\"hidden\" mapid=\"m2\" display=\"0\" status=\"1\" authority=\"1\" uri=\"" + b64("http://x/") + "\"/>"
                + "<NC_RESOURCE><TUNNEL tunnel-name=\"t1\" display=\"1\" status=\"1\" authority=\"1\"><EXTENSIONS>"
                + "<PRIVATE-IP addr=\"172.16.0.9\"/><DNS addr=\"172.16.0.1\"/>"
                + "<SECURED-ROUTE name=\"r\"><ROUTE addr=\"10.138.0.0/16\"/></SECURED-ROUTE></EXTENSIONS></TUNNEL></NC_RESOURCE>"
                + "</RESOURCE_LIST><INTRANET_LIST><ITEM ip=\"10.138.0.0\" mask=\"255.255.0.0\"/></INTRANET_LIST>"
                + "<DNS_INFO><DOMAIN_HOST dnssrv=\"172.16.0.2\"/><HOST_LIST><HOST_ITEM host=\"oa.intranet\" ip=\"10.138.1.1\"/></HOST_LIST></DNS_INFO>"
                + "</INTERGRATION_INFO>";
        VsgXmlParser.parseVsgXml(xml.getBytes("UTF-8"));

        VpnProfile p = VpnProfile.getVpnProfile();
        assertEquals("alice", UserProfile.getUserProfile().getUserName());
        assertEquals("s-1", p.getSessionId());
        List<WebResourceInfo> web = p.getDisplayWebResourceInfos();
        // Only display="1" resources are returned, so the resource with display="0" is left out.
        assertEquals(1, web.size());
        // The URI comes back decoded from its Base64 form.
        assertEquals("http://oa.intranet/", web.get(0).getUri());
        NcTunnelInfo tunnel = p.getNcTunnelInfoByName("t1");
        assertEquals("10.138.0.0/16", tunnel.getSecureRouteInfo().getRoutes().get(0).getAddr());
        // The VIP comes from the tunnel's PRIVATE-IP, while the DNS comes from DOMAIN_HOST's
        // dnssrv rather than from the tunnel's own DNS entry.
        assertEquals("172.16.0.9", p.getVip());
        assertEquals("172.16.0.2", p.getDns());
        assertEquals("oa.intranet", p.getHostItemInfos().get(0).getHost());
        assertEquals("255.255.0.0", p.getIntranetInfos().get(0).getMask());

        // a new profile replaces the old one
        VsgXmlParser.parseVsgXml("<INTERGRATION_INFO><VERSION major=\"1\" minor=\"0\"/></INTERGRATION_INFO>".getBytes("UTF-8"));
        // p still refers to the profile read before the second parse, so the old tunnel and host
        // entries must be gone from that same profile.
        assertNull(p.getNcTunnelInfoByName("t1"));
        assertEquals(0, p.getHostItemInfos().size());
    }

    @Test
    public void gatewayResponseGivesItsCodeMessageAndSession() throws Exception {
        HashMap<String, String> r = VsgXmlParser.parseVsgXml(
                "<RESPONSE><RESULT code=\"0\" msg=\"ok\" sid_name=\"abc\"/></RESPONSE>".getBytes("UTF-8"));
        assertEquals("0", r.get(VsgXmlParser.VsgResponseKeys.RESPONSE_CODE));
        assertEquals("ok", r.get(VsgXmlParser.VsgResponseKeys.RESPONSE_MSG));
        assertEquals("abc", r.get(VsgXmlParser.VsgResponseKeys.RESPONSE_SID_NAME));
    }

    @Test
    public void versionRegisterInfoAndUpdateInfo() {
        // encrypt_type="3" on the password URL becomes the supported password auth type; the
        // change type is expected to read 1 after this parse.
        VsgXmlParser.parseVpnVersion("<VERSION major=\"2\" minor=\"0\"><URL name=\"passsword\" encrypt_type=\"3\"/></VERSION>");
        assertEquals(3, UserProfile.getUserProfile().getSupportPwdAuthType());
        assertEquals(1, UserProfile.getUserProfile().getSupportPwdChangeType());

        // Register info builds up in the shared profile, so clearing it first makes index 0 this
        // member.
        VpnProfile.getVpnProfile().clearTerminalRegisterInfo();
        VsgXmlParser.parseRegisterInfo("<REGISTER_INFO><MEMBER_LIST><REGISTER_MEMBER name=\"phone\" type=\"text\" input_count=\"11\""
                + " value=\"\" required=\"1\"/></MEMBER_LIST></REGISTER_INFO>");
        TerminalRegisterInfo info = VpnProfile.getVpnProfile().getTerminalRegisterInfos().get(0);
        assertEquals("phone", info.getName());
        // input_count is read as an int.
        assertEquals(11, info.getInputCount());

        VsgXmlParser.parseUpdateVersionInfo("<update><versioncode>12</versioncode><versionname>1.2</versionname>"
                + "<packagename>com.x</packagename><filename>x.apk</filename></update>");
        // The version code stays a string, unlike input_count.
        assertEquals("12", VpnProfile.getVpnProfile().getUpdateVersionXml().getVersionCode());
        assertEquals("x.apk", VpnProfile.getVpnProfile().getUpdateVersionXml().getFileName());
    }
}
