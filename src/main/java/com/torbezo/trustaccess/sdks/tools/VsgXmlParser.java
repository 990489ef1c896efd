/*
 * Turns XML documents returned by the gateway into values held by the process-wide VpnProfile and
 * UserProfile singletons and by static AuthService settings. parseVsgXml is the main entry point.
 * A RESPONSE root yields a map of selected attributes. An INTERGRATION_INFO root clears VpnProfile
 * under a shared lock and then walks the tree through the parseNode_ helpers, which build
 * resource, tunnel, route, DNS and address objects and append them to the profile. The tunnel
 * helpers pass no tunnel object between them; they agree through the profile's tunnel list, mostly
 * writing into its last entry, so their call order decides which tunnel receives each value.
 * parseRegisterInfo, parseVpnVersion and parseUpdateVersionInfo each parse their own root element
 * in the same way, and checked parser and I/O exceptions are logged and not rethrown.
 */
package com.torbezo.trustaccess.sdks.tools;

import android.util.Log;

import com.torbezo.trustaccess.sdks.data.profile.CsAddrInfo;
import com.torbezo.trustaccess.sdks.data.profile.GroupResourceInfo;
import com.torbezo.trustaccess.sdks.data.profile.HostItem;
import com.torbezo.trustaccess.sdks.data.profile.InternetExceptionInfo;
import com.torbezo.trustaccess.sdks.data.profile.IntranetInfo;
import com.torbezo.trustaccess.sdks.data.profile.NcTunnelInfo;
import com.torbezo.trustaccess.sdks.data.profile.RemoteResourceInfo;
import com.torbezo.trustaccess.sdks.data.profile.SecureRouteInfo;
import com.torbezo.trustaccess.sdks.data.profile.SecureRouteInfoItem;
import com.torbezo.trustaccess.sdks.data.profile.TcpResourceInfo;
import com.torbezo.trustaccess.sdks.data.profile.TcpUdpAddrInfo;
import com.torbezo.trustaccess.sdks.data.profile.TerminalRegisterInfo;
import com.torbezo.trustaccess.sdks.data.profile.Transform;
import com.torbezo.trustaccess.sdks.data.profile.UpdateVersionInfo;
import com.torbezo.trustaccess.sdks.data.profile.UserProfile;
import com.torbezo.trustaccess.sdks.data.profile.VpnProfile;
import com.torbezo.trustaccess.sdks.data.profile.WebResourceInfo;
import com.torbezo.trustaccess.sdks.data.profile.WebShortCutInfo;
import com.torbezo.trustaccess.sdks.data.profile.WebvpnResourceInfo;
import com.torbezo.trustaccess.sdks.logic.AuthService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class VsgXmlParser
{
    private static final String TAG= VsgXmlParser.class.getSimpleName();
    /**
     * Prefix added to messages logged by parseVsgXml and by the tunnel, IKE and transform helpers;
     * the register, version and update entry points log without it.
     */
    private static final String ERR_LOG_RREFIX= VsgXmlParser.class.getSimpleName()+":";


    //对VPN的数据结构的同步访问锁
    private static final Object vsgParserLock =new Object();

    /**
     * Attribute names read from the children of a RESPONSE element; the same strings become the
     * keys of the map parseVsgXml returns, so callers look values up with these constants.
     */
    public interface VsgResponseKeys
    {
        String RESPONSE_CODE="code";
        String RESPONSE_MSG="msg";
        String RESPONSE_SID_NAME="sid_name";
        String RESPONSE_STATUS="status";
        String RESPONSE_LEN="len";
        String RESPONSE_URL="url";
        String RESPONSE_DATE_GMT="dateGmt";
        String RESPONSE_SMS_TIMEOUT="smc_timeout";
        String RESPONSE_HOSTID="hostid";
    }

    /**
     * 解析Vsg返回的xml数据。<br>
     * 注意，返回的数据有可能包含的是&lt;RESPONSE/&gt;数据<br>
     * 也有可能是&lt;INTERGRATION_INFO/&gt;
     * 
     * @param vsgXml
     *            Vsg传的xml数据
     * @return RESPONSE时为其子节点中responseKeyArray所列属性的Map；<br>
     *         INTERGRATION_INFO时为空Map；<br>
     *         失败返回空
     */
    public static HashMap<String,String> parseVsgXml(byte[] vsgXml)
    {
        // Stays null when the root is neither RESPONSE nor INTERGRATION_INFO, or when a checked
        // parse exception is caught, so callers can tell failure (null) from an integration update
        // (empty map).
        HashMap<String,String> responceData=null;
        try
        {
            DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
            DocumentBuilder db=dbf.newDocumentBuilder();
            // The whole byte array is parsed at once, with the encoding taken from the XML
            // declaration or detected from the bytes; malformed input raises SAXException, which
            // is logged below.
            Document doc=db.parse(new ByteArrayInputStream(vsgXml));
            Element root=doc.getDocumentElement();

            NodeList childNodes=root.getChildNodes();
            String rootName=root.getNodeName();
            // compareTo returning 0 is an exact, case-sensitive match, so a root spelled in other
            // letter case falls through to the error branch and the method returns null.
            if("RESPONSE".compareTo(rootName)==0)
            {
            	responceData=parseResponseNodeList(childNodes);
            }
            else if("INTERGRATION_INFO".compareTo(rootName)==0)
            {
            	// Clearing and refilling share one synchronized block so another thread parsing an
            	// INTERGRATION_INFO document cannot clear the profile halfway through this fill. A
            	// NumberFormatException from any Integer.parseInt in the helpers is unchecked,
            	// escapes the catches below, and leaves VpnProfile holding only what was filled
            	// before it.
            	synchronized (vsgParserLock) {
            		VpnProfile.getVpnProfile().clearData(); //clear all the old data
            		
            		parseResourceNodeList(childNodes);
				}
            	// An empty but non-null map marks success for this root; the parsed data lives in
            	// the profiles, not in the return value.
            	responceData=new HashMap<>();
            }
            else
            {
            	Log.e(TAG, ERR_LOG_RREFIX+"Cann't recogize the node name:"+rootName);
            }

        }
        catch(ParserConfigurationException pce)
        {
            Log.e(TAG, ERR_LOG_RREFIX+"DocumentBuilder cannot be created!");
            pce.printStackTrace();
        }
        catch(SAXException se)
        {
            Log.e(TAG, ERR_LOG_RREFIX+"Parse version xml failed!");
            se.printStackTrace();
        }
        catch(IOException ie)
        {
            Log.e(TAG, ERR_LOG_RREFIX+"Parse version xml failed!");
            ie.printStackTrace();
        }
        return responceData;
    }
    
    /**
     * The nine attribute names collected by parseResponseNodeList; any other attribute on a
     * RESPONSE child is ignored.
     */
    private static final String[] responseKeyArray={VsgResponseKeys.RESPONSE_CODE,
    												VsgResponseKeys.RESPONSE_MSG,
    												VsgResponseKeys.RESPONSE_SID_NAME,
    												VsgResponseKeys.RESPONSE_STATUS,
    												VsgResponseKeys.RESPONSE_LEN,
    												VsgResponseKeys.RESPONSE_URL,
    												VsgResponseKeys.RESPONSE_DATE_GMT,
    												VsgResponseKeys.RESPONSE_SMS_TIMEOUT,
    												VsgResponseKeys.RESPONSE_HOSTID};

    /**
     * 解析&lt;RESPONSE/&gt;的子节点，取出responseKeyArray所列的属性
     * @param intergrationInfoNodeList 	RESPONSE的子节点列表
     */
    private static HashMap<String,String> parseResponseNodeList(NodeList intergrationInfoNodeList)
    {
    	// Only attributes of direct element children are read; attributes on the RESPONSE element
    	// itself and on deeper descendants are ignored. A key found nowhere is absent from the map
    	// rather than mapped to null. When several children carry the same attribute, the later
    	// child overwrites: children <A code="0"/><B code="1" msg="ok"/> give {code=1, msg=ok}.
    	HashMap<String, String> responseInfo = new HashMap<>();
    	for (int m = 0, sum = intergrationInfoNodeList.getLength(); m < sum; m++)
    	{
    		Node node = intergrationInfoNodeList.item(m);
    		// getAttributes returns null for text and comment nodes, so this filter also keeps the
    		// attribute lookup below from failing on the whitespace between elements.
    		if(node.getNodeType()!=Node.ELEMENT_NODE)
    		{
    			continue;
    		}
    		
    		NamedNodeMap attributes=node.getAttributes();
    		
    		for(String key:responseKeyArray)
    		{
    			Node keyNode=attributes.getNamedItem(key);
    			if(keyNode!=null)
    			{
    				responseInfo.put(key, keyNode.getNodeValue());
    			}
    		}
    	}
    	return responseInfo;
    }

    /**
     * 解析Vsg返回的xml数据。<br>
     * 注意，返回的数据应该是&lt;INTERGRATION_INFO/&gt;的子节点
     * @param intergrationInfoNodeList 	INTERGRATION_INFO的子节点列表
     */
    private static void parseResourceNodeList(NodeList intergrationInfoNodeList)
    {
        Node node;
        NamedNodeMap attributes;
        String nodeName;
        
        Node firstNameNodeValue;
        Node typeNodeValue;
    	Node majorVersion, minorVersion;

    	// Both singletons are fetched once and written by the cases below; only VpnProfile was
    	// cleared by the caller, so UserProfile fields not present in this document keep their
    	// earlier values.
    	VpnProfile vpnProfile=VpnProfile.getVpnProfile();
    	UserProfile userProfile=UserProfile.getUserProfile();
        
        // Children are handled in document order and each case writes straight into the profiles,
        // so order matters. NC tunnel parsing under RESOURCE_LIST branches on
        // vpnProfile.getVersionMajor() as it stands at that moment, so a VERSION element placed
        // after RESOURCE_LIST does not influence how the tunnels were built.
        for (int m = 0, len = intergrationInfoNodeList.getLength(); m < len; m++)
        {
        	node = intergrationInfoNodeList.item(m);
        	if(node.getNodeType()!=Node.ELEMENT_NODE)
        	{
        		continue;
        	}
            
        	
        	/**
        	 * 向VPNProfile里面写入数据
        	 */
        	nodeName = node.getNodeName();
        	// Element names not listed here match no case and are skipped silently.
        	switch(nodeName)
        	{
        	case "VERSION":
  	  			attributes=node.getAttributes();
        		majorVersion=attributes.getNamedItem("major");
    			// The same major and minor numbers go to both profiles. Each attribute is
    			// optional, and a missing one leaves that field as it was. Values must be decimal
    			// integers, or Integer.parseInt throws.
    			if(majorVersion!=null)
    			{
    				vpnProfile.setVersionMajor(Integer.parseInt(majorVersion.getNodeValue()));
    				userProfile.setVersionMajor(Integer.parseInt(majorVersion.getNodeValue()));
    			}
    			minorVersion=attributes.getNamedItem("minor");
    			if(minorVersion!=null)
    			{
    				vpnProfile.setVersionMinor(Integer.parseInt(minorVersion.getNodeValue()));
    				userProfile.setVersionMinor(Integer.parseInt(minorVersion.getNodeValue()));
    			}
    			
    			break;
        	case "USER":
        		// type, internet-access and modify_flag are parsed as integers, while name and
        		// client_jump_pskey are stored as given; internet-access is the only USER
        		// attribute written to VpnProfile rather than UserProfile.
        		attributes=node.getAttributes();
        		firstNameNodeValue=attributes.getNamedItem("name");
        		if(firstNameNodeValue!=null)
        		{
        			userProfile.setUserName(firstNameNodeValue.getNodeValue());
        		}
        		typeNodeValue=attributes.getNamedItem("type");
        		if(typeNodeValue!=null)
        		{
        			userProfile.setIntergrationUserType(Integer.parseInt(typeNodeValue.getNodeValue()));
        		}
        		
        		Node internetAccessNode=attributes.getNamedItem("internet-access");
            	if(internetAccessNode!=null)
            	{
            		VpnProfile.getVpnProfile().setInternetAccess(Integer.parseInt(internetAccessNode.getNodeValue()));
            	}
            	
            	Node pwdModifyEnableNode=attributes.getNamedItem("modify_flag");
            	if(pwdModifyEnableNode!=null)
            	{
            		userProfile.setEnablePasswordReset(Integer.parseInt(pwdModifyEnableNode.getNodeValue()));
            	}
            	Node clientJumpNode = attributes.getNamedItem("client_jump_pskey");
            	if (null != clientJumpNode) {
            		userProfile.setClientJumpPskey(clientJumpNode.getNodeValue());
				}
        		break;
        	case "SESSION":
        		// Fetches the same singleton again. The session id goes to VpnProfile as a string,
        		// while collect_machineinfo and detect_interval go to UserProfile as integers.
        		userProfile=UserProfile.getUserProfile();
        		attributes=node.getAttributes();
    			Node sessionId=attributes.getNamedItem("id");
    			if(sessionId!=null)
    			{
    				vpnProfile.setSessionId(sessionId.getNodeValue());
    			}
    			Node collectMachineInfoNode=attributes.getNamedItem("collect_machineinfo");
    			if(collectMachineInfoNode!=null)
    			{
    				userProfile.setNeedCollectMachineInfo(Integer.parseInt(collectMachineInfoNode.getNodeValue()));
    			}
    			Node detectIntervalNode=attributes.getNamedItem("detect_interval");
    			if(detectIntervalNode!=null)
    			{
    				userProfile.setDetectInterval(Integer.parseInt(detectIntervalNode.getNodeValue()));
    			}
    			break;
        	case "RESOURCE_LIST":
        		// parseNode_RESOURCE_LIST must finish before the two merge calls below, since they
        		// work on the group resources it has just appended; a document with two
        		// RESOURCE_LIST elements runs the parse and both merges twice.
        		parseNode_RESOURCE_LIST(node);
        		//resource配置完成后，将group resource的short cut和tcp resource全部加入到WEB和TCP中
        		vpnProfile.addGroupResourceAndShortCutToWebResource();
        		vpnProfile.addGroupTcpResourceToTcpResource();
        		break;
        	case "INTRANET_LIST":
        		parseNode_INTRANET_LIST(node);
        		break;
        	case "INTERNET_EXCEPTION_LIST":
        		parseNode_INTERNET_EXCEPTION_LIST(node);
        		break;
        	// DNS_INFO and a DNS child of a tunnel's EXTENSIONS both call setDns, so whichever is
        	// parsed later supplies the value.
        	case "DNS_INFO":
        		parseNode_DNS_INFO(node);
        		break;
        	}
        }
    }
    
    private static void parseNode_RESOURCE_LIST(Node node)
    {
    	// Each resource child is parsed into a new info object and appended to the profile;
    	// NC_RESOURCE is the exception, writing tunnels into the profile itself instead of
    	// returning a value.
    	NodeList intergrationInfoNodeList=node.getChildNodes();
    	for (int m = 0, len = intergrationInfoNodeList.getLength(); m < len; m++)
        {
        	Node childNode = intergrationInfoNodeList.item(m);
        	if(childNode.getNodeType()!=Node.ELEMENT_NODE)
        	{
        		continue;
        	}
            
        	/*
        	 * 向VPNProfile里面写入数据
        	 */
        	String nodeName = childNode.getNodeName();
        	switch(nodeName)
        	{
        	case "WEB_RESOURCE":
        		VpnProfile.getVpnProfile().addWebResourceInfo(parseNode_WEB_RESOURCE(childNode));
        		break;
        	case "WEBVPN_RESOURCE":
        		VpnProfile.getVpnProfile().addWebvpnResourceInfo(parseNode_WEBVPN_RESOURCE(childNode));
        		break;
        	case "TCPUDP_RESOURCE":
        		// false marks these entries as standalone; TCPUDP_RESOURCE elements nested under
        		// GROUP_RESOURCE are parsed with true instead.
        		VpnProfile.getVpnProfile().addTcpResourceInfo(parseNode_TCP_RESOURCE(childNode, false));
        		break;
        	case "NC_RESOURCE":
        		parseNode_NC_RESOURCE(childNode);
        		break;
        	case "REMOTE_RESOURCE":
        		VpnProfile.getVpnProfile().addRemoteResourceInfo(parseNode_REMOTE_RESOURCE(childNode));
        		break;
        	case "GROUP_RESOURCE":
        		VpnProfile.getVpnProfile().addGroupResourceInfos(parseNode_GROUP_RESOURCE(childNode));
        		break;
        	}
        }
    }
    
    /**
     * @param whetherForGroupResource 此项目区分这个resource是属于group resource，还是普通的tcpresource
     */
    private static TcpResourceInfo parseNode_TCP_RESOURCE(Node childNode, boolean whetherForGroupResource)
    {
    	// Builds one TcpResourceInfo from the element's attributes, each of them optional, then
    	// appends any TCPUDP_IP and TCPUDP_DOMAIN children through parseNode_TCPUDP_ADDR.
    	TcpResourceInfo tcpResourceInfo=new TcpResourceInfo();
    	
    	tcpResourceInfo.setIsGroupResource(whetherForGroupResource);
    	
    	NamedNodeMap attributes;
        Node attributeNode;
        attributes=childNode.getAttributes();
    	attributeNode=attributes.getNamedItem("name");
    	if(attributeNode!=null)
    	{
    		tcpResourceInfo.setName(attributeNode.getNodeValue());
    	}
    	attributeNode=attributes.getNamedItem("protocol");
    	if(attributeNode!=null)
    	{
    		tcpResourceInfo.setProtocol(attributeNode.getNodeValue());
    	}
    	attributeNode=attributes.getNamedItem("mapid");
    	if(attributeNode!=null)
    	{
    		tcpResourceInfo.setMapid(attributeNode.getNodeValue());
    	}
    	attributeNode=attributes.getNamedItem("display");
    	if(attributeNode!=null)
    	{
    		// display goes through Utils.stringToBoolean here, whereas WEB_RESOURCE and
    		// WEBVPN_RESOURCE parse the same attribute as an integer.
    		tcpResourceInfo.setDisplay(Utils.stringToBoolean(attributeNode.getNodeValue()));
    	}
    	attributeNode=attributes.getNamedItem("addr");
    	if(attributeNode!=null)
    	{
			// The single addr attribute is sorted by form. An IPv4 or IPv6 literal becomes a
			// TcpUdpAddrInfo entry, a value accepted by Utils.isDomain goes to the domain list,
			// and a value matching neither is dropped. Because this runs before
			// parseNode_TCPUDP_ADDR, an address from the attribute comes ahead of addresses from
			// child elements in the list.
			if (Utils.isIpv4(attributeNode.getNodeValue()) || Utils.isIpv6(attributeNode.getNodeValue())) {
				TcpUdpAddrInfo tcpUdpAddrInfo = new TcpUdpAddrInfo();
				tcpUdpAddrInfo.setAddr(attributeNode.getNodeValue());
				tcpResourceInfo.addTcpUdpAddrInfo(tcpUdpAddrInfo);
			} else if(Utils.isDomain(attributeNode.getNodeValue())) {
				tcpResourceInfo.addTcpUdpDomainInfos(attributeNode.getNodeValue());
			}
    	}

    	attributeNode=attributes.getNamedItem("port");
    	if(attributeNode!=null)
    	{
    		// port is kept as the raw string here, unlike parseNode_WEB_RESOURCE, which parses it
    		// to an int.
    		tcpResourceInfo.setPort(attributeNode.getNodeValue());
    	}
    	attributeNode=attributes.getNamedItem("notice");
    	if(attributeNode!=null)
    	{
    		tcpResourceInfo.setNotice(attributeNode.getNodeValue());
    	}
		attributeNode = attributes.getNamedItem("status");
		if (attributeNode != null) {
			tcpResourceInfo.setStatus(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("istcp");
		if (attributeNode != null) {
			// Only the exact integer 1 gives true; 0, 2 or -1 give false, and a non-numeric value
			// throws NumberFormatException.
			tcpResourceInfo.setIsTcp(Integer.parseInt(attributeNode.getNodeValue()) == 1);
		}
		attributeNode = attributes.getNamedItem("cmd");
		if (attributeNode != null) {
			tcpResourceInfo.setCmd(attributeNode.getNodeValue());
		}
		attributeNode = attributes.getNamedItem("http_url");
		if (attributeNode != null) {
			tcpResourceInfo.setHttpUrl(attributeNode.getNodeValue());
		}
		attributeNode = attributes.getNamedItem("sso_type");
		if (attributeNode != null) {
			tcpResourceInfo.setSsoType(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("sso_modifiable");
		if (attributeNode != null) {
			tcpResourceInfo.setSsoModifiable(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("sso_name");
		if (attributeNode != null) {
			tcpResourceInfo.setSsoName(attributeNode.getNodeValue());
		}
		attributeNode = attributes.getNamedItem("sso_pwd");
		if (attributeNode != null) {
			// An empty sso_pwd is stored as the empty string without further steps. Otherwise the
			// value is passed through Utils.decryptionBase64, those bytes through
			// AuthService.aesCbcEncry with false, and the resulting bytes turned into a String
			// with the platform default charset. WEB_RESOURCE and WEBVPN_RESOURCE repeat the same
			// three steps.
			String pwd = attributeNode.getNodeValue();
			if (null == pwd || pwd.isEmpty()) {
				tcpResourceInfo.setSsoPwd("");
			} else {
				byte [] decryptedPwd = Utils.decryptionBase64(pwd);
				byte[] encryPwd = AuthService.aesCbcEncry(decryptedPwd, false);
				tcpResourceInfo.setSsoPwd(new String(encryPwd));
			}
		}
		attributeNode = attributes.getNamedItem("authority");
		if (attributeNode != null) {
			tcpResourceInfo.setAuthofity(Integer.parseInt(attributeNode.getNodeValue()));
		}
    	parseNode_TCPUDP_ADDR(tcpResourceInfo, childNode);
    	
    	return tcpResourceInfo;
    }
    
    private static void parseNode_TCPUDP_ADDR(TcpResourceInfo tcpResourceInfo, Node node)
    {
    	// Walks direct children only. TCPUDP_IP always adds an entry, even when it has no addr
    	// attribute, in which case that entry's address is left unset. TCPUDP_DOMAIN adds an entry
    	// only when addr is present.
    	NodeList tcpUdpAddrNodes=node.getChildNodes();
    	Node childNode;
    	for(int m=0,len=tcpUdpAddrNodes.getLength();m<len;m++)
    	{
    		childNode=tcpUdpAddrNodes.item(m);
    		if(childNode.getNodeType()!=Node.ELEMENT_NODE)
        	{
        		continue;
        	}
    		
    		String nodeName = childNode.getNodeName();
    		switch(nodeName)
    		{
    		case "TCPUDP_IP":
    		{
    			TcpUdpAddrInfo tcpUdpAddrInfo= new TcpUdpAddrInfo();
    			NamedNodeMap attributes=childNode.getAttributes();
    			Node attributeNode=attributes.getNamedItem("addr");
    			if(attributeNode!=null)
    			{
    				tcpUdpAddrInfo.setAddr(attributeNode.getNodeValue());
    			}
    			tcpResourceInfo.addTcpUdpAddrInfo(tcpUdpAddrInfo);
    			break;
    		}
    		case "TCPUDP_DOMAIN":
    		{
    			NamedNodeMap attributes=childNode.getAttributes();
    			Node attributeNode=attributes.getNamedItem("addr");
    			if(attributeNode!=null)
    			{
    				tcpResourceInfo.addTcpUdpDomainInfos(attributeNode.getNodeValue());
    			}
    			break;
    		}
    		}
    	}
    }
    
    private static RemoteResourceInfo parseNode_REMOTE_RESOURCE(Node childNode)
    {
    	// An address from the element's own attributes is added only when both addr and port are
    	// present; a lone addr or port is ignored. parseNode_REMOTEADDR then appends REMOTE_ADDR
    	// children, so <REMOTE_RESOURCE addr="a" port="1"><REMOTE_ADDR addr="b"
    	// port="2"/></REMOTE_RESOURCE> yields two CsAddrInfo entries in that order.
    	RemoteResourceInfo remoteResourceInfo=new RemoteResourceInfo();
    	NamedNodeMap attributes;
        Node attributeNode;
        attributes=childNode.getAttributes();
    	attributeNode=attributes.getNamedItem("name");
    	if(attributeNode!=null)
    	{
    		remoteResourceInfo.setName(attributeNode.getNodeValue());
    	}
    	attributeNode=attributes.getNamedItem("mapid");
    	if(attributeNode!=null)
    	{
    		remoteResourceInfo.setMapid(attributeNode.getNodeValue());
    	}
    	Node addrNode=attributes.getNamedItem("addr");
    	Node portNode=attributes.getNamedItem("port");
    	if(addrNode!=null&&portNode!=null)
    	{
    		CsAddrInfo csAddrInfo=new CsAddrInfo();
    		csAddrInfo.setAddr(addrNode.getNodeValue());
    		csAddrInfo.setPort(portNode.getNodeValue());
    		remoteResourceInfo.addCsAddrInfo(csAddrInfo);
    	}
    	attributeNode = attributes.getNamedItem("authority");
    	if (null != attributeNode) {
    		remoteResourceInfo.setAuthority(Integer.parseInt(attributeNode.getNodeValue()));
    	}
    	attributeNode = attributes.getNamedItem("status");
    	if (null != attributeNode) {
			remoteResourceInfo.setStatus(Integer.parseInt(attributeNode.getNodeValue()));
    	}
    	
    	parseNode_REMOTEADDR(childNode, remoteResourceInfo);
    	
    	return remoteResourceInfo;
    }
    private static void parseNode_REMOTEADDR(Node node, RemoteResourceInfo remoteResourceInfo)
    {
    	// No node-type filter is needed: text and comment nodes report names such as #text and
    	// #comment, which match no case, so only REMOTE_ADDR elements reach getAttributes. Each
    	// one needs both addr and port to produce an entry.
    	NodeList remoteAddrNodes=node.getChildNodes();
    	Node childNode;
    	for(int m=0,len=remoteAddrNodes.getLength();m<len;m++)
    	{
    		childNode=remoteAddrNodes.item(m);
    		
    		String nodeName = childNode.getNodeName();
    		switch(nodeName)
    		{
    		case "REMOTE_ADDR":
    		{
    			NamedNodeMap attributes=childNode.getAttributes();
        		Node addrNode=attributes.getNamedItem("addr");
        		Node portNode=attributes.getNamedItem("port");
        		if(addrNode!=null&&portNode!=null)
        		{
        			CsAddrInfo csAddrInfo=new CsAddrInfo();
            		csAddrInfo.setAddr(addrNode.getNodeValue());
            		csAddrInfo.setPort(portNode.getNodeValue());
            		remoteResourceInfo.addCsAddrInfo(csAddrInfo);
        		}
    			break;
    		}
    		default:
    			break;
    		}
    	}
    }

	private static void parseNode_SHORTCUT(Node node, WebResourceInfo webResourceInfo)
	{
		// Each SHORTCUT child becomes one WebShortCutInfo appended to the resource, even when it
		// has neither name nor path; name and path are passed through Utils.decryptionBase64 and
		// turned into Strings with the platform default charset.
		NodeList shortcutNodes=node.getChildNodes();
		Node shortcutNode;
		for(int m=0,len=shortcutNodes.getLength();m<len;m++)
		{
			shortcutNode=shortcutNodes.item(m);
			
			String nodeName = shortcutNode.getNodeName();
			switch(nodeName)
			{
			case "SHORTCUT":
				WebShortCutInfo wShortCutInfo=new WebShortCutInfo();
				NamedNodeMap attributes=shortcutNode.getAttributes();
				Node nameNode=attributes.getNamedItem("name");
				if(nameNode!=null)
				{
					wShortCutInfo.setName(new String(Utils.decryptionBase64(nameNode.getNodeValue())));
				}

				Node pathNode=attributes.getNamedItem("path");
				if(pathNode!=null)
				{
					wShortCutInfo.setPath(new String(Utils.decryptionBase64(pathNode.getNodeValue())));
				}

				webResourceInfo.addWebShortCut(wShortCutInfo);
				break;
			}
		}
	}
    
    private static WebResourceInfo parseNode_WEB_RESOURCE(Node childNode)
    {
    	// Used for top-level WEB_RESOURCE elements and for those nested in GROUP_RESOURCE, so a
    	// change here affects both. display, port, status, sso_type, sso_modifiable and authority
    	// must be integers. uri is stored after Utils.decryptionBase64, while name, icon,
    	// protocol, mapid, addr, notice and sso_name are stored as given.
    	WebResourceInfo webResourceInfo=new WebResourceInfo();
    	NamedNodeMap attributes;
        Node attributeNode;
        attributes=childNode.getAttributes();
        attributeNode=attributes.getNamedItem("name");
    	if(attributeNode!=null)
    	{
    		webResourceInfo.setName(attributeNode.getNodeValue());
    	}
        attributeNode=attributes.getNamedItem("icon");
    	if(attributeNode!=null)
    	{
    		webResourceInfo.setIcon(attributeNode.getNodeValue());
    	}
        attributeNode=attributes.getNamedItem("protocol");
    	if(attributeNode!=null)
    	{
    		webResourceInfo.setProtocol(attributeNode.getNodeValue());
    	}
        attributeNode=attributes.getNamedItem("mapid");
    	if(attributeNode!=null)
    	{
    		webResourceInfo.setMapid(attributeNode.getNodeValue());
    	}
        attributeNode=attributes.getNamedItem("display");
    	if(attributeNode!=null)
    	{
    		webResourceInfo.setDisplay(Integer.parseInt(attributeNode.getNodeValue()));
    	}
    	attributeNode=attributes.getNamedItem("addr");
        if(attributeNode!=null)
        {
            webResourceInfo.setAddr(attributeNode.getNodeValue());
        }
        attributeNode=attributes.getNamedItem("port");
        if(attributeNode!=null)
        {
            webResourceInfo.setPort(Integer.parseInt(attributeNode.getNodeValue()));
        }
        attributeNode=attributes.getNamedItem("uri");
        if(attributeNode!=null)
        {
        	String uri=new String(Utils.decryptionBase64(attributeNode.getNodeValue()));
            webResourceInfo.setUri(uri);
        }

		attributeNode = attributes.getNamedItem("is_shortcut_exist");
		if (attributeNode != null) {
			// is_shortcut_exist is stored as read and is not checked against the SHORTCUT children
			// that parseNode_SHORTCUT appends afterwards.
			webResourceInfo.setIsShortCutExist(Utils.stringToBoolean(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("notice");
		if (attributeNode != null) {
			webResourceInfo.setNotice(attributeNode.getNodeValue());
		}
		attributeNode = attributes.getNamedItem("status");
		if (attributeNode != null){
			webResourceInfo.setStatus(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("sso_type");
		if (attributeNode != null) {
			webResourceInfo.setSsoType(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("sso_modifiable");
		if (attributeNode != null) {
			webResourceInfo.setSsoModifiable(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("sso_name");
		if (attributeNode != null) {
			webResourceInfo.setSsoName(attributeNode.getNodeValue());
		}
		attributeNode = attributes.getNamedItem("sso_pwd");
		if (attributeNode != null) {
			String pwd = attributeNode.getNodeValue();
			if (null == pwd || pwd.isEmpty()) {
				webResourceInfo.setSsoPwd("");
			} else {
				byte [] decryptedPwd = Utils.decryptionBase64(pwd);
				byte[] encryPwd = AuthService.aesCbcEncry(decryptedPwd, false);
				webResourceInfo.setSsoPwd(new String(encryPwd));
			}
		}
		attributeNode = attributes.getNamedItem("authority");
		if (attributeNode != null) {
			webResourceInfo.setAuthority(Integer.parseInt(attributeNode.getNodeValue()));
		}

        parseNode_SHORTCUT(childNode, webResourceInfo);
        
    	return webResourceInfo;
    }

	private static WebvpnResourceInfo parseNode_WEBVPN_RESOURCE(Node childNode)
	{
		// Follows parseNode_WEB_RESOURCE attribute for attribute, but reads no protocol, port,
		// notice or is_shortcut_exist and parses no SHORTCUT children.
		WebvpnResourceInfo webvpnResourceInfo=new WebvpnResourceInfo();
    	NamedNodeMap attributes;
        Node attributeNode;
        attributes=childNode.getAttributes();
        attributeNode=attributes.getNamedItem("name");
    	if(attributeNode!=null)
    	{
    		webvpnResourceInfo.setName(attributeNode.getNodeValue());
    	}
        attributeNode=attributes.getNamedItem("icon");
    	if(attributeNode!=null)
    	{
    		webvpnResourceInfo.setIcon(attributeNode.getNodeValue());
    	}
        attributeNode=attributes.getNamedItem("mapid");
    	if(attributeNode!=null)
    	{
    		webvpnResourceInfo.setMapid(attributeNode.getNodeValue());
    	}
        attributeNode=attributes.getNamedItem("display");
    	if(attributeNode!=null)
    	{
    		webvpnResourceInfo.setDisplay(Integer.parseInt(attributeNode.getNodeValue()));
    	}
    	attributeNode=attributes.getNamedItem("addr");
        if(attributeNode!=null)
        {
            webvpnResourceInfo.setAddr(attributeNode.getNodeValue());
        }
        attributeNode=attributes.getNamedItem("uri");
        if(attributeNode!=null)
        {
        	String uri=new String(Utils.decryptionBase64(attributeNode.getNodeValue()));
        	webvpnResourceInfo.setUri(uri);
        }
		attributeNode = attributes.getNamedItem("status");
		if (attributeNode != null){
			webvpnResourceInfo.setStatus(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("sso_type");
		if (attributeNode != null) {
			webvpnResourceInfo.setSsoType(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("sso_modifiable");
		if (attributeNode != null) {
			webvpnResourceInfo.setSsoModifiable(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("sso_name");
		if (attributeNode != null) {
			webvpnResourceInfo.setSsoName(attributeNode.getNodeValue());
		}
		attributeNode = attributes.getNamedItem("sso_pwd");
		if (attributeNode != null) {
			String pwd = attributeNode.getNodeValue();
			if (null == pwd || pwd.isEmpty()) {
				webvpnResourceInfo.setSsoPwd("");
			} else {
				byte [] decryptedPwd = Utils.decryptionBase64(pwd);
				byte[] encryPwd = AuthService.aesCbcEncry(decryptedPwd, false);
				webvpnResourceInfo.setSsoPwd(new String(encryPwd));
			}
		}
		attributeNode = attributes.getNamedItem("authority");
		if (attributeNode != null) {
			webvpnResourceInfo.setAuthority(Integer.parseInt(attributeNode.getNodeValue()));
		}
    	return webvpnResourceInfo;
	}

	private static GroupResourceInfo parseNode_GROUP_RESOURCE(Node node)
	{
		GroupResourceInfo groupResourceInfo=new GroupResourceInfo();
		
		// The group's own name, mapid, status and authority are read first. status and authority
		// must be integers.
		NamedNodeMap attributes=node.getAttributes();
		Node attributeNode=attributes.getNamedItem("name");
    	if(attributeNode!=null)
    	{
    		groupResourceInfo.setName(attributeNode.getNodeValue());
    	}
    	attributeNode=attributes.getNamedItem("mapid");
    	if(attributeNode!=null)
    	{
    		groupResourceInfo.setMapid(attributeNode.getNodeValue());
    	}
		attributeNode=attributes.getNamedItem("status");
		if(attributeNode!=null) {
			groupResourceInfo.setStatus(Integer.parseInt(attributeNode.getNodeValue()));
		}
		attributeNode = attributes.getNamedItem("authority");
		if (attributeNode != null) {
			groupResourceInfo.setAuthofity(Integer.parseInt(attributeNode.getNodeValue()));
		}
		

		NodeList children=node.getChildNodes();
		Node childNode;
		for(int m=0,len=children.getLength();m<len;m++)
    	{
			childNode=children.item(m);
			
			if(childNode.getNodeType()!=Node.ELEMENT_NODE)
        	{
        		continue;
        	}
			
			String nodeName = childNode.getNodeName();
			// Children of the three recognised kinds are parsed with the same helpers used at top
			// level and kept inside the group. setWebOrTcp is called for each recognised child, so
			// the last one decides the type: a WEB_RESOURCE followed by a TCPUDP_RESOURCE leaves
			// TYPE_TCPRESOURCE, and a group with no such children never calls it.
			switch(nodeName)
			{
			case "WEB_RESOURCE":
			{
				WebResourceInfo webResourceInfo= parseNode_WEB_RESOURCE(childNode);
				groupResourceInfo.addWebResourceInfo(webResourceInfo);
				groupResourceInfo.setWebOrTcp(GroupResourceInfo.GroupResourceType.TYPE_WEBRESOURCE);
				break;
			}
			case "WEBVPN_RESOURCE":
			{
				WebvpnResourceInfo webResourceInfo= parseNode_WEBVPN_RESOURCE(childNode);
				groupResourceInfo.addWebvpnResourceInfo(webResourceInfo);
				groupResourceInfo.setWebOrTcp(GroupResourceInfo.GroupResourceType.TYPE_WEBVPNRESOURCE);
				break;
			}
			case "TCPUDP_RESOURCE":
			{
				TcpResourceInfo tcpResourceInfo= parseNode_TCP_RESOURCE(childNode, true);
				groupResourceInfo.addTcpResourceInfo(tcpResourceInfo);
				groupResourceInfo.setWebOrTcp(GroupResourceInfo.GroupResourceType.TYPE_TCPRESOURCE);
				break;
			}
			}
		}
		
		return groupResourceInfo;
	}
    
    private static void parseNode_NC_RESOURCE(Node node)
    {
    	VpnProfile vpnProfile=VpnProfile.getVpnProfile();
    	
    	// For major < 1, the NC_RESOURCE element itself yields one new tunnel carrying its status
    	// and authority, and the TUNNEL and IKE children below fill that tunnel. For major >= 1 no
    	// tunnel is made here; parseNode_IKE and parseNode_TUNNEL create tunnels as they meet
    	// their elements.
    	if(vpnProfile.getVersionMajor()<1)
    	{
    		NcTunnelInfo ncTunnelInfo=new NcTunnelInfo();
        	vpnProfile.addNcTunnelInfo(ncTunnelInfo);
        	parseNode_NCStatusAuthority(node, ncTunnelInfo);
    	}
    	
    	NodeList ncResourceNodesList=node.getChildNodes();
    	Node ncResourceChildNode;
    	for(int m=0,len=ncResourceNodesList.getLength();m<len;m++)
    	{
    		ncResourceChildNode=ncResourceNodesList.item(m);
    		
    		if(ncResourceChildNode.getNodeType()!=Node.ELEMENT_NODE)
        	{
        		continue;
        	}
    		
    		String nodeName = ncResourceChildNode.getNodeName();
    		switch(nodeName)
    		{
    		case "TUNNEL":
    			parseNode_TUNNEL(ncResourceChildNode);
    			
    			// With major >= 1 and children IKE, TUNNEL name=A, TUNNEL name=B: IKE appends
    			// tunnel 0 with no name. TUNNEL A finds one unnamed tunnel and names it A; the
    			// size stays 1, so nothing is copied. TUNNEL B appends tunnel 1, the size becomes
    			// 2, and tunnel 1 receives tunnel 0's settings below. The size is read after
    			// parseNode_TUNNEL because that call may have added the tunnel.
    			int ncSize =vpnProfile.getNcTunnelInfos().size();
    			if(vpnProfile.getVersionMajor()>=1&&ncSize>1)
    			{
    				NcTunnelInfo currentNc=
    						vpnProfile.getNcTunnelInfos().get(ncSize-1);
    				// copyTransform is called with the newest tunnel's Transform and tunnel 0's,
    				// once for IKE and once for IPsec; mode, prekey and the DPD pair are then set
    				// on the newest tunnel from tunnel 0.
    				currentNc.getIke().copyTransform(currentNc.getIke(), 
    						vpnProfile.getNcTunnelInfos().get(0).getIke());
    				currentNc.getIpsec().copyTransform(currentNc.getIpsec(), 
    						vpnProfile.getNcTunnelInfos().get(0).getIpsec());
    				currentNc.setMode(vpnProfile.getNcTunnelInfos().get(0).getMode());
    				currentNc.setPrekey(vpnProfile.getNcTunnelInfos().get(0).getPrekey());
    				currentNc.setDpddelay(vpnProfile.getNcTunnelInfos().get(0).getDpddelay());
    				currentNc.setDpdtimeout(vpnProfile.getNcTunnelInfos().get(0).getDpdtimeout());
    			}
    			
    			break;
    		// An IKE element directly under NC_RESOURCE is tied to position 0. For major < 1 that
    		// is the tunnel created above. For major >= 1, parseNode_IKE appends a tunnel, and
    		// position 0 is that tunnel only when the list was empty before the call.
    		case "IKE":
    			parseNode_IKE(ncResourceChildNode, 0);
    			break;
    		case "PRIVATE-IP":
    			// addr and ip both go to setVip, so when an element carries both, ip is applied
    			// second; ipv6 goes to its own setter.
    			NamedNodeMap attributes=ncResourceChildNode.getAttributes();
    			Node privateIpAddrNode=attributes.getNamedItem("addr");
    			if(privateIpAddrNode!=null)
    			{
    				VpnProfile.getVpnProfile().setVip(privateIpAddrNode.getNodeValue());
    			}
    			Node privateIpv4AddrNode = attributes.getNamedItem("ip");
    			if (privateIpv4AddrNode != null) {
    				VpnProfile.getVpnProfile().setVip(privateIpv4AddrNode.getNodeValue());
				}
    			Node privateIpv6AddrNode = attributes.getNamedItem("ipv6");
    			if (privateIpv6AddrNode != null) {
    				VpnProfile.getVpnProfile().setVipv6(privateIpv6AddrNode.getNodeValue());
				}
    			break;
    		}
    	}
    }
    
    private static void parseNode_NCStatusAuthority(Node node, NcTunnelInfo ncTunnelInfo)
    {
    	//解析是否启用或禁用此NC隧道
		NamedNodeMap attributes = node.getAttributes();
		Node statusNode = attributes.getNamedItem("status");
		// status is reset to 0 before reading, so a tunnel whose element lacks status ends with 0.
		// authority has no such reset and keeps its prior value when the attribute is absent.
		ncTunnelInfo.setStatus(0);
		if (null != statusNode) {
			ncTunnelInfo.setStatus(Integer.parseInt(statusNode.getNodeValue()));
		}
		Node authorityNode = attributes.getNamedItem("authority");
		if (null != authorityNode) {
			ncTunnelInfo.setAuthority(Integer.parseInt(authorityNode.getNodeValue()));
		}
    }
    
    private static void parseNode_TUNNEL(Node node)
    {
    	NcTunnelInfo ncTunnelInfo;
    	
    	VpnProfile vpnProfile=VpnProfile.getVpnProfile();
    	
    	// Picks the tunnel to fill. For major >= 1, the single unnamed tunnel that an earlier IKE
    	// element created is reused, so the IKE data and the tunnel name end up on one entry. For
    	// major < 1, the last tunnel, appended by parseNode_NC_RESOURCE, is used, and the list
    	// must not be empty. Otherwise a new tunnel is appended.
    	if(vpnProfile.getVersionMajor()>=1&&vpnProfile.getNcTunnelInfos().size()==1
    			&&vpnProfile.getNcTunnelInfos().get(0).getName()==null)
    	{
    		ncTunnelInfo=vpnProfile.getNcTunnelInfos().get(0);
    	}
    	else if(vpnProfile.getVersionMajor()<1)
    	{
    		ncTunnelInfo=vpnProfile.getNcTunnelInfos().get(vpnProfile.getNcTunnelInfos().size()-1);
    	}
    	else
    	{
    		ncTunnelInfo=new NcTunnelInfo();
        	vpnProfile.addNcTunnelInfo(ncTunnelInfo);
    	}
    	
		NamedNodeMap attributes = node.getAttributes();
		Node tunnelNameNode = attributes.getNamedItem("tunnel-name");
		if (tunnelNameNode != null) {
			ncTunnelInfo.setName(tunnelNameNode.getNodeValue());
		} else {
			// A missing tunnel-name is only logged. With major >= 1 the tunnel then stays unnamed,
			// so if it is the only tunnel, the next TUNNEL element reuses it instead of appending
			// a new one.
			Log.e(TAG, ERR_LOG_RREFIX+"Cann't find the tunnel-name!");
		}
		Node negotiateModeNode = attributes.getNamedItem("negotiate-mode");
		if (negotiateModeNode != null) {
			ncTunnelInfo.setNegotiateMode(Integer.parseInt(negotiateModeNode.getNodeValue()));
		}
		Node displayNode = attributes.getNamedItem("display");
		// An absent display attribute leaves the tunnel's flag unchanged.
		if (null != displayNode) {
			// 为1表示显示，其他值表示不显示
			int display = Integer.parseInt(displayNode.getNodeValue());
			if (1 != display) {
				ncTunnelInfo.setDisplay(false);
			} else {
				ncTunnelInfo.setDisplay(true);
			}
		}
		// status and authority are taken from the TUNNEL element here only for major >= 1. For
		// major < 1, status set from NC_RESOURCE is not overwritten, while authority is still read
		// just below. For major >= 1 the read below repeats the same attribute.
		if (VpnProfile.getVpnProfile().getVersionMajor() >= 1) {
			parseNode_NCStatusAuthority(node, ncTunnelInfo);
		}
		Node authorityNode = attributes.getNamedItem("authority");
		if (null != authorityNode) {
			ncTunnelInfo.setAuthority(Integer.parseInt(authorityNode.getNodeValue()));
		}
		Node familyNode = attributes.getNamedItem("family");
		// family defaults to 4 and is replaced only when the attribute is present: <TUNNEL
		// family="6"> gives 6, and a TUNNEL without it gives 4.
		ncTunnelInfo.setFamliy(4);
		if (null != familyNode) {
			ncTunnelInfo.setFamliy(Integer.parseInt(familyNode.getNodeValue()));
		}
		Node cmdNode = attributes.getNamedItem("cmd");
		if (null != cmdNode) {
			ncTunnelInfo.setCmd(cmdNode.getNodeValue());
		}
		
		NodeList tunnelChildNodes=node.getChildNodes();
		Node tunnelChildNode;
		for(int m=0,len=tunnelChildNodes.getLength();m<len;m++)
		{
			tunnelChildNode=tunnelChildNodes.item(m);
			
			String nodeName = tunnelChildNode.getNodeName();
			switch(nodeName)
			{
			case "EXTENSIONS":
				parseNode_EXTENSIONS(tunnelChildNode);
				break;
			case "IKE":
				// size-1 is the index of this tunnel when the call is made. For major >= 1,
				// parseNode_IKE then appends a further tunnel, so Exchange, PSK and DPD values
				// land on that new entry while the ISAKMP and IPsec transforms go to this one.
				parseNode_IKE(tunnelChildNode, vpnProfile.getNcTunnelInfos().size()-1);
				break;
			}
		}
    }

    private static void parseNode_EXTENSIONS(Node node)
    {
    	// Route and range containers all attach to the last tunnel in the list, so at least one
    	// tunnel must already exist; the TUNNEL and IKE paths that lead here create or select one
    	// first. PRIVATE-IP here reads only addr, unlike the NC_RESOURCE child, which also reads
    	// ip and ipv6.
    	NodeList extensionNodes=node.getChildNodes();
    	Node extensionNode;
    	for(int m=0,len=extensionNodes.getLength();m<len;m++)
    	{
    		extensionNode=extensionNodes.item(m);
    		
    		String nodeName = extensionNode.getNodeName();
    		switch(nodeName)
    		{
    		case "SECURED-ROUTE":
    			parseNode_SECURED_ROUTE(extensionNode);
    			break;
    		case "SECURED-ROUTES":
    			parseNode_SECURED_ROUTES(extensionNode);
    			break;
    		case "SECURED-RANGE":
    			parseNode_SECURED_RANGE(extensionNode);
    			break;
    		case "PRIVATE-IP":
    			NamedNodeMap attributes=extensionNode.getAttributes();
    			Node privateIpAddrNode=attributes.getNamedItem("addr");
    			if(privateIpAddrNode!=null)
    			{
    				VpnProfile.getVpnProfile().setVip(privateIpAddrNode.getNodeValue());
    			}
    			break;
    		case "DNS":
    			attributes=extensionNode.getAttributes();
    			Node dns=attributes.getNamedItem("addr");
    			if(dns!=null)
    			{
    				VpnProfile.getVpnProfile().setDns(dns.getNodeValue());
    			}
    			break;
    		}
    	}
    }

    private static void parseNode_SECURED_ROUTE(Node node)
    {
    	// first makes the SecureRouteInfo lazily: it is created and attached to the last tunnel
    	// only when the first ROUTE child appears, so a container with no ROUTE children leaves
    	// the tunnel's previous route info untouched. Type 0 is used, and addNewSercureInfo stores
    	// no name for it even though the name attribute is read. Each ROUTE goes through
    	// parseNode_v1_ROUTE whatever the major version.
    	boolean first = true;
    	NodeList securedRouteNodes=node.getChildNodes();
    	Node securedRouteNode;
    	for(int m=0,len=securedRouteNodes.getLength();m<len;m++)
    	{
    		securedRouteNode=securedRouteNodes.item(m);
    		
    		String nodeName = securedRouteNode.getNodeName();
    		switch(nodeName)
    		{
    		case "ROUTE":
				if (first) {
					String sercureName = null;
					NamedNodeMap attributes = node.getAttributes();
					Node sercureNameNameNode = attributes.getNamedItem("name");
					if (sercureNameNameNode != null) {
						sercureName = sercureNameNameNode.getNodeValue();
					}
					addNewSercureInfo(sercureName, 0);
					first = false;
				}
    			parseNode_v1_ROUTE(securedRouteNode);
    			break;
    		}
    	}
    }
    
    private static void parseNode_v0_ROUTE(Node node)
    {
    	// Appends to the route info the last tunnel already holds, creating none, with an empty
    	// exclude value; a ROUTE without addr adds nothing.
    	VpnProfile vpnProfile=VpnProfile.getVpnProfile();
    	NamedNodeMap attributes=node.getAttributes();
    	Node addrNode=attributes.getNamedItem("addr");
    	if(addrNode!=null)
    	{
    		vpnProfile.getNcTunnelInfos().get(vpnProfile.getNcTunnelInfos().size()-1).
    			getSecureRouteInfo().getRoutes().add(new SecureRouteInfoItem(addrNode.getNodeValue(), ""));
    	}
    }
    
    private static void parseNode_v1_ROUTE(Node node)
    {
    	VpnProfile vpnProfile=VpnProfile.getVpnProfile();
    	NamedNodeMap attributes=node.getAttributes();
    	Node addrNode=attributes.getNamedItem("addr");

    	// A ROUTE without addr adds nothing. exclude is optional and becomes an empty string when
    	// absent, so <ROUTE addr="x" exclude="y"/> adds the pair (x, y) and <ROUTE addr="x"/> adds
    	// (x, "").
    	if(addrNode==null)
    	{
    		return;
    	}
    	
    	// The target is the SecureRouteInfo most recently attached to the last tunnel by
    	// addNewSercureInfo.
    	SecureRouteInfo currentSecureRouteInfo=
    			vpnProfile.getNcTunnelInfos().get(vpnProfile.getNcTunnelInfos().size()-1).
    			getSecureRouteInfo();
    	
    	Node excludeNode=attributes.getNamedItem("exclude");
    	currentSecureRouteInfo.getRoutes().add(new SecureRouteInfoItem(addrNode.getNodeValue(), 
    			excludeNode==null?"":excludeNode.getNodeValue()));
    }

	/**
	 * Does for RANGE children what parseNode_v1_ROUTE does for ROUTE: addr is required, exclude
	 * defaults to an empty string, and the entry goes to the last tunnel's current route info.
	 */
	private static void parseNode_RANGE(Node node) {
		VpnProfile vpnProfile = VpnProfile.getVpnProfile();
		NamedNodeMap attributes = node.getAttributes();
		Node addrNode = attributes.getNamedItem("addr");

		if (addrNode == null) {
			return;
		}

		SecureRouteInfo currentSecureRouteInfo = vpnProfile.getNcTunnelInfos()
				.get(vpnProfile.getNcTunnelInfos().size() - 1).getSecureRouteInfo();

		Node excludeNode = attributes.getNamedItem("exclude");
		currentSecureRouteInfo.getRoutes().add(new SecureRouteInfoItem(addrNode.getNodeValue(),
				excludeNode == null ? "" : excludeNode.getNodeValue()));
	}
    
    private static void parseNode_SECURED_ROUTES(Node node)
    {
    	// One first flag covers both ROUTE and RANGE children, so a mixed container creates a
    	// single type 1 route info holding both. With major < 1, ROUTE children skip creation and
    	// use parseNode_v0_ROUTE, but a RANGE child still creates a type 1 info, and any ROUTE
    	// children after it are added to that new object.
    	boolean first = true;
    	NodeList securedRouteNodes=node.getChildNodes();
    	Node securedRouteNode;
    	for(int m=0,len=securedRouteNodes.getLength();m<len;m++)
    	{
    		securedRouteNode=securedRouteNodes.item(m);
    		
    		String nodeName = securedRouteNode.getNodeName();
    		switch(nodeName)
    		{
    		case "ROUTE":
    			if(VpnProfile.getVpnProfile().getVersionMajor()<1)
    			{
    				parseNode_v0_ROUTE(securedRouteNode);
    			}
    			else
    			{
    				if (first) {
    					String sercureName = null;
    					NamedNodeMap attributes = node.getAttributes();
    					Node sercureNameNameNode = attributes.getNamedItem("name");
    					if (sercureNameNameNode != null) {
    						sercureName = sercureNameNameNode.getNodeValue();
    					}
    					addNewSercureInfo(sercureName, 1);
    					first = false;
    				}
    				parseNode_v1_ROUTE(securedRouteNode);
    			}
    			break;
   			case "RANGE":
				if (first) {
					String sercureName = null;
					NamedNodeMap attributes = node.getAttributes();
					Node sercureNameNameNode = attributes.getNamedItem("name");
					if (sercureNameNameNode != null) {
						sercureName = sercureNameNameNode.getNodeValue();
					}
					addNewSercureInfo(sercureName, 1);
					first = false;
				}
				parseNode_RANGE(securedRouteNode);
				break;
    		}
    	}
    }
	private static void parseNode_SECURED_RANGE(Node node) {
		// Same lazy creation as the other containers, with type 2; only RANGE children count, and
		// a ROUTE child is ignored.
		boolean first = true;
		NodeList securedRouteNodes = node.getChildNodes();
		Node securedRouteNode;
		for (int m = 0, len = securedRouteNodes.getLength(); m < len; m++) {
			securedRouteNode = securedRouteNodes.item(m);

			String nodeName = securedRouteNode.getNodeName();
			switch (nodeName) {
			case "RANGE":
				if (first) {
					String sercureName = null;
					NamedNodeMap attributes = node.getAttributes();
					Node sercureNameNameNode = attributes.getNamedItem("name");
					if (sercureNameNameNode != null) {
						sercureName = sercureNameNameNode.getNodeValue();
					}
					addNewSercureInfo(sercureName, 2);
					first = false;
				}
				parseNode_RANGE(securedRouteNode);
				break;
			}
		}
	}
    
	private static void addNewSercureInfo(String sercureRouteName, int type)
	{
    	VpnProfile vpnProfile=VpnProfile.getVpnProfile();
		// Hands the last tunnel a new SecureRouteInfo on each call instead of adding to the
		// existing one, so after two route containers under one tunnel, routes go to the second
		// object. Types 1 and 2 keep the container name; type 0 leaves it unset.
		SecureRouteInfo secureRouteInfo= new SecureRouteInfo();
		secureRouteInfo.setSecureRouteType(type);
		if (1 == type || 2 == type){
			secureRouteInfo.setRouteRangeName(sercureRouteName);
		}
		vpnProfile.getNcTunnelInfos().get(vpnProfile.getNcTunnelInfos().size() - 1)
				.setSecureRouteInfo(secureRouteInfo);
	}
	
	/**
	 * 解析IKE子属性<br>
	 * @param node
	 * @param tunnelPos 隧道在列表中的位置
	 */
    private static void parseNode_IKE(Node node, int tunnelPos)
    {
    	VpnProfile vpnProfile=VpnProfile.getVpnProfile();
    	NcTunnelInfo ncTunnelInfo;
    	// For major >= 1, a new tunnel is appended on every call and Exchange, PSK and DPD values
    	// are stored on it, whereas ISAKMP-SA and IPSEC-SA transforms are written to the tunnel at
    	// tunnelPos. For major < 1, both go to the tunnel at tunnelPos, which must already be in
    	// the list.
    	if(vpnProfile.getVersionMajor()>=1)
    	{
    		ncTunnelInfo=new NcTunnelInfo();
        	vpnProfile.addNcTunnelInfo(ncTunnelInfo);
    	}
    	else
    	{
    		ncTunnelInfo=vpnProfile.getNcTunnelInfos().get(tunnelPos);
    	}
    	if(ncTunnelInfo==null)
    	{
    		Log.e(TAG, ERR_LOG_RREFIX+"Cann't find the tunnel by the pos:"+tunnelPos);
    		return;
    	}
    	
    	NodeList ikeNodes=node.getChildNodes();
    	Node ikeNode;
    	for(int m=0,len=ikeNodes.getLength();m<len;m++)
    	{
    		ikeNode=ikeNodes.item(m);
    		String nodeName = ikeNode.getNodeName();
    		switch(nodeName)
    		{
    		case "EXTENSIONS":
    			parseNode_EXTENSIONS(ikeNode);
    			break;
    		// CLIENT and NAT are recognised, but nothing is read from them.
    		case "CLIENT":
    			break;
    		case "SERVER":
    			// The SERVER port goes to VpnProfile as a whole rather than to a tunnel, so with
    			// several IKE elements the last port parsed is the one set.
    			NamedNodeMap attributes = ikeNode.getAttributes();
    			Node ikeportNode = attributes.getNamedItem("port");
    			if (null != ikeportNode) {
    				vpnProfile.setIkeport(Integer.parseInt(ikeportNode.getNodeValue()));
    			}
    			break;
    		// Matched case-sensitively, so this element must be spelled Exchange, unlike the
    		// upper-case names around it.
    		case "Exchange":
    			NamedNodeMap exchangeAttributes=ikeNode.getAttributes();
    			Node modenode=exchangeAttributes.getNamedItem("mode");
    			if(modenode!=null)
    			{
    				ncTunnelInfo.setMode(modenode.getNodeValue());
    			}
    			break;
    		case "PSK":
    			NamedNodeMap pskAttributes=ikeNode.getAttributes();
    			Node keyNode=pskAttributes.getNamedItem("key");
    			if(keyNode!=null)
    			{
    				ncTunnelInfo.setPrekey(keyNode.getNodeValue());
    			}
    			break;
    		case "ISAKMP-SA":
    			parseNode_ISAKMP_SA(ikeNode, tunnelPos);
    			break;
    		case "IPSEC-SA":
    			parseNode_IPSEC_SA(ikeNode, tunnelPos);
    			break;
    		case "DPD":
    			NamedNodeMap dpdAttributes=ikeNode.getAttributes();
    			Node dpddelayNode=dpdAttributes.getNamedItem("dpddelay");
    			if(dpddelayNode!=null)
    			{
    				ncTunnelInfo.setDpddelay(dpddelayNode.getNodeValue());
    			}
    			Node dpdTimeoutNode=dpdAttributes.getNamedItem("dpdtimeout");
    			if(dpdTimeoutNode!=null)
    			{
    				ncTunnelInfo.setDpdtimeout(dpdTimeoutNode.getNodeValue());
    			}
    			break;
    		case "NAT":
    			break;
    		}
    	}
    }
    
    private static void parseNode_ISAKMP_SA(Node node, int pos)
    {
    	NodeList isakmpSanNodes=node.getChildNodes();
    	Node isakmpSaNode;
    	for(int m=0,len=isakmpSanNodes.getLength();m<len;m++)
    	{
    		isakmpSaNode=isakmpSanNodes.item(m);
    		String nodeName = isakmpSaNode.getNodeName();
    		switch(nodeName)
    		{
    		case "PROPOSAL":
    			// The label passed down selects which Transform of the tunnel parseNode_TRANSFORMS
    			// fills, so it must match the strings compared there exactly; parseNode_IPSEC_SA
    			// passes IPSEC_SA the same way.
    			parseNode_PROPOSAL(isakmpSaNode, "ISAKMP_SA", pos);
    			break;
    		}
    	}
    }
    
    private static void parseNode_PROPOSAL(Node node, String peerNode, int pos)
    {
    	NodeList proposalNodes=node.getChildNodes();
    	Node proposalNode;
    	for(int m=0,len=proposalNodes.getLength();m<len;m++)
    	{
    		proposalNode=proposalNodes.item(m);
    		String nodeName = proposalNode.getNodeName();
    		switch(nodeName)
    		{
    		case "TRANSFORMS":
    			parseNode_TRANSFORMS(proposalNode, peerNode, pos);
    			break;
    		}
    	}
    }
    
    private static void parseNode_TRANSFORMS(Node node, String peerNode, int tunnelPos)
    {
    	NcTunnelInfo ncTunnelInfo=
    			VpnProfile.getVpnProfile().getNcTunnelInfos().get(tunnelPos);
    	if(ncTunnelInfo==null)
    	{
    		Log.e(TAG, ERR_LOG_RREFIX+"Cann't find the tunnel by the pos:"+tunnelPos);
    		return;
    	}
    	
    	NodeList transformNodes=node.getChildNodes();
    	Node transformNode;
    	
    	Transform transform=null;
    	// peerNode picks the tunnel's IKE Transform for ISAKMP_SA or its IPsec Transform for
    	// IPSEC_SA; any other label, or a tunnel returning no Transform, makes the method return
    	// without reading anything.
    	if(peerNode.equals("ISAKMP_SA"))
    	{
    		transform=ncTunnelInfo.getIke();
    	}
    	else if(peerNode.equals("IPSEC_SA"))
    	{
    		transform=ncTunnelInfo.getIpsec();
    	}
    	if(transform==null)
    	{
    		return;
    	}
    	// All TRANSFORM children write into the same Transform, so for each attribute the last
    	// child that carries it wins: TRANSFORM enc=a followed by TRANSFORM enc=b hash=c leaves
    	// enc=b and hash=c, and an attribute present only on the first child is kept. life-time
    	// must be an integer.
    	for(int m=0,len=transformNodes.getLength();m<len;m++)
    	{
    		transformNode=transformNodes.item(m);
    		String nodeName = transformNode.getNodeName();
    		switch(nodeName)
    		{
    		case "TRANSFORM":
    			NamedNodeMap attributes=transformNode.getAttributes();
    			Node lifeTimeNode=attributes.getNamedItem("life-time");
    			if(lifeTimeNode!=null)
    			{
    				transform.setLifetime(Integer.parseInt(lifeTimeNode.getNodeValue()));
    			}
    			
    			Node encNode=attributes.getNamedItem("enc");
    			if(encNode!=null)
    			{
    				transform.setEnc(encNode.getNodeValue());
    			}
    			
    			Node hashNode=attributes.getNamedItem("hash");
    			if(hashNode!=null)
    			{
    				transform.setHash(hashNode.getNodeValue());
    			}
    			
    			Node dhNode=attributes.getNamedItem("dh");
    			if(dhNode!=null)
    			{
    				transform.setDh(dhNode.getNodeValue());
    			}
    			
    			Node pfsNode=attributes.getNamedItem("pfs");
    			if(pfsNode!=null)
    			{
    				transform.setPfs(pfsNode.getNodeValue());
    			}
    			
    			Node authNode=attributes.getNamedItem("auth");
    			if(authNode!=null)
    			{
    				transform.setAuth(authNode.getNodeValue());
    			}
    			
    			break;
    		}
    	}
    }
    
    private static void parseNode_IPSEC_SA(Node node, int pos)
    {
    	NodeList ipsecSanNodes=node.getChildNodes();
    	Node ipsecSanNode;
    	for(int m=0,len=ipsecSanNodes.getLength();m<len;m++)
    	{
    		ipsecSanNode=ipsecSanNodes.item(m);
    		String nodeName = ipsecSanNode.getNodeName();
    		switch(nodeName)
    		{
    		case "PROPOSAL":
    			parseNode_PROPOSAL(ipsecSanNode, "IPSEC_SA", pos);
    			break;
    		}
    	}
    }
    
    private static void parseNode_DNS_INFO(Node node)
    {
    	// DOMAIN_HOST sets the IPv4 and IPv6 DNS servers on VpnProfile, each only when its
    	// attribute is present; HOST_LIST entries are appended as HostItem objects.
    	NodeList dnsInfoNodes=node.getChildNodes();
    	Node dnsInfoNode;
    	for(int m=0,len=dnsInfoNodes.getLength();m<len;m++)
    	{
    		dnsInfoNode=dnsInfoNodes.item(m);
    		String nodeName = dnsInfoNode.getNodeName();
    		switch(nodeName)
    		{
    		case "DOMAIN_HOST":
    		{
    			NamedNodeMap attributes=dnsInfoNode.getAttributes();
    			Node dnsSrvNode=attributes.getNamedItem("dnssrv");
    			if(dnsSrvNode!=null)
    				VpnProfile.getVpnProfile().setDns(dnsSrvNode.getNodeValue());
    			Node dnsSrvV6Node = attributes.getNamedItem("dnssrv_v6");
    			if (null != dnsSrvV6Node) {
    				VpnProfile.getVpnProfile().setDnsV6(dnsSrvV6Node.getNodeValue());
				}
    			break;
    		}
    		case "HOST_LIST":
    		{
    			parseNode_HOST_LIST(dnsInfoNode);
    			break;
    		}
    		}
    	}
    }
    
    private static void parseNode_HOST_LIST(Node node)
    {
    	VpnProfile vpnProfile=VpnProfile.getVpnProfile();
    	NodeList hostItemNodes=node.getChildNodes();
    	Node hostItemNode;
    	for(int m=0,len=hostItemNodes.getLength();m<len;m++)
    	{
    		hostItemNode=hostItemNodes.item(m);
    		String nodeName = hostItemNode.getNodeName();
    		switch(nodeName)
    		{
    		case "HOST_ITEM":
    		{
    			NamedNodeMap attributes=hostItemNode.getAttributes();
    			Node hostNode=attributes.getNamedItem("host");
    			Node ipNode=attributes.getNamedItem("ip");
    			Node ipV6Node = attributes.getNamedItem("ipv6");
    			// An item needs a host. A missing ip or ipv6 is stored as an empty string, so an
    			// item carrying only host and ipv6 still produces an entry.
    			if(hostNode!=null)
    			{
    				vpnProfile.addHostItemInfo(new HostItem(hostNode.getNodeValue(), 
    													null == ipNode ? "" : ipNode.getNodeValue(),
    													null == ipV6Node ? "" : ipV6Node.getNodeValue()));
    			}
    			break;
    		}
    		}
    	}
    }
    private static void parseNode_INTRANET_LIST(Node node)
    {
    	NodeList itemNodes=node.getChildNodes();
    	Node itemNode;
    	for(int m=0,len=itemNodes.getLength();m<len;m++)
    	{
    		itemNode=itemNodes.item(m);
    		String nodeName = itemNode.getNodeName();
    		switch(nodeName)
    		{
    		case "ITEM":
    		{
    			NamedNodeMap attributes=itemNode.getAttributes();
    			Node ipNode=attributes.getNamedItem("ip");
    			Node maskNode=attributes.getNamedItem("mask");
    			// Both ip and mask must be present, so an ITEM missing either is dropped;
    			// parseNode_INTERNET_EXCEPTION_LIST applies the same rule but stores into the
    			// exception list.
    			if(maskNode!=null&&ipNode!=null)
    			{
    				VpnProfile.getVpnProfile().addIntranetInfo(new IntranetInfo(ipNode.getNodeValue(), maskNode.getNodeValue()));
    			}
    			break;
    		}
    		}
    	}
    }
    private static void parseNode_INTERNET_EXCEPTION_LIST(Node node)
    {
    	NodeList itemNodes=node.getChildNodes();
    	Node itemNode;
    	for(int m=0,len=itemNodes.getLength();m<len;m++)
    	{
    		itemNode=itemNodes.item(m);
    		String nodeName = itemNode.getNodeName();
    		switch(nodeName)
    		{
    		case "ITEM":
    		{
    			NamedNodeMap attributes=itemNode.getAttributes();
    			Node ipNode=attributes.getNamedItem("ip");
    			Node maskNode=attributes.getNamedItem("mask");
    			if(maskNode!=null&&ipNode!=null)
    			{
    				VpnProfile.getVpnProfile().addInternetExceptionInfo(new InternetExceptionInfo(ipNode.getNodeValue(), maskNode.getNodeValue()));
    			}
    			break;
    		}
    		}
    	}
    }

    /**
     * 解析Vsg返回的终端注册信息xml数据
     * @param registerInfo 	以REGISTER_INFO为根节点的xml字符串
     */
    public static void parseRegisterInfo(String registerInfo)
    {
        try
        {
            DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
            DocumentBuilder db=dbf.newDocumentBuilder();
            // getBytes encodes the string with the platform default charset before parsing; a null
            // argument throws NullPointerException, which none of the catches here handle.
            Document doc=db.parse(new ByteArrayInputStream(registerInfo.getBytes()));
            Element root=doc.getDocumentElement();

            NodeList childNodes=root.getChildNodes();
            String rootName=root.getNodeName();
            // Only MEMBER_LIST children of a REGISTER_INFO root are processed; any other root name
            // is logged and nothing is stored.
            if("REGISTER_INFO".compareTo(rootName)==0)
            {
                Node nodeChild1;
                for(int m=0,len=childNodes.getLength();m<len;m++)
                {
                    nodeChild1=childNodes.item(m);
                    if(nodeChild1.getNodeType()!=Node.ELEMENT_NODE)
                    {
                        continue;
                    }

                    String nodeName = nodeChild1.getNodeName();
                    switch(nodeName)
                    {
                    case "MEMBER_LIST":
                        parseMemberList(nodeChild1.getChildNodes());
                        break;
                    }
                }
            }
            else
            {
                Log.e(TAG, "Cann't recogize the node name:"+rootName);
            }

        }
        catch(ParserConfigurationException pce)
        {
            Log.e(TAG, "DocumentBuilder cannot be created!");
            pce.printStackTrace();
        }
        catch(SAXException se)
        {
            Log.e(TAG, "Parse version xml failed!");
            se.printStackTrace();
        }
        catch(IOException ie)
        {
            Log.e(TAG, "Parse version xml failed!");
            ie.printStackTrace();
        }
    }
    private static void parseMemberList(NodeList memberListChildNodes)
    {
		// Every REGISTER_MEMBER element becomes one TerminalRegisterInfo appended to VpnProfile's
		// list. This method does not clear the list, so members from earlier calls stay in it.
		String registerMemberName=null;
		String type=null;
		int inputcount=0;
		String value=null;
		String require=null;
		Node memberListChildNode;
		NamedNodeMap hashTmp;
		Node hashTmpItem;
		for(int m=0,len=memberListChildNodes.getLength();m<len;m++)
		{
			memberListChildNode=memberListChildNodes.item(m);
			
			if(memberListChildNode.getNodeType()!=Node.ELEMENT_NODE)
			{
				continue;
			}
			
			String nodeName = memberListChildNode.getNodeName();
			switch(nodeName)
			{
			case "REGISTER_MEMBER":
				// The locals are reset for each member so an attribute absent on this member does
				// not inherit the previous member's value; input_count defaults to 0 and the
				// others to null.
				registerMemberName=null;
				type=null;
				inputcount=0;
				value=null;
				require=null;
				hashTmp=memberListChildNode.getAttributes();
				hashTmpItem=hashTmp.getNamedItem("name");
				if(hashTmpItem!=null)
					registerMemberName=hashTmpItem.getNodeValue();
				hashTmpItem=hashTmp.getNamedItem("type");
				if(hashTmpItem!=null)
					type=hashTmpItem.getNodeValue();
				hashTmpItem=hashTmp.getNamedItem("input_count");
				if(hashTmpItem!=null)
					inputcount=Integer.parseInt(hashTmpItem.getNodeValue());
				hashTmpItem=hashTmp.getNamedItem("value");
				if(hashTmpItem!=null)
				{
					value=hashTmpItem.getNodeValue();
				}
				hashTmpItem=hashTmp.getNamedItem("required");
				if(hashTmpItem!=null)
					require=hashTmpItem.getNodeValue();

				TerminalRegisterInfo registerInfo= new TerminalRegisterInfo(registerMemberName, type, inputcount, value, require);
				VpnProfile.getVpnProfile().getTerminalRegisterInfos().add(registerInfo);
				break;
			}
		}
    }

    /**
     * Reads a document whose root is VERSION, records the version numbers, then lets
     * parseVpnVersionURL derive the password auth and change types from them and from any URL
     * children.
     */
    public static void parseVpnVersion(String versionXml)
    {
        try
        {
            Document document= DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(versionXml.getBytes()));
            Element rootElement=document.getDocumentElement();

            String rootName=rootElement.getNodeName();
            if("VERSION".compareTo(rootName)==0)
            {
                NamedNodeMap attributes=rootElement.getAttributes();
                Node attr=attributes.getNamedItem("major");
                // major is written to UserProfile and AuthService, minor only to UserProfile. The
                // UserProfile major must be set before parseVpnVersionURL runs, because that
                // method picks its defaults from it; without a major attribute it uses whatever
                // major UserProfile already held.
                if(attr!=null)
                {
                	UserProfile.getUserProfile().setVersionMajor(Integer.parseInt(attr.getNodeValue()));
                	AuthService.setVersionMajor(Integer.parseInt(attr.getNodeValue()));
                }
                attr=attributes.getNamedItem("minor");
                if(attr!=null)
                {
                	UserProfile.getUserProfile().setVersionMinor(Integer.parseInt(attr.getNodeValue()));
                }
                parseVpnVersionURL(rootElement.getChildNodes());
            }
            else
            {
                Log.e(TAG, "Cann't recogize the node name:"+rootName);
            }
        }
        catch(ParserConfigurationException pce)
        {
            Log.e(TAG, "DocumentBuilder cannot be created!");
            pce.printStackTrace();
        }
        catch(SAXException se)
        {
            Log.e(TAG, "Parse version xml failed!");
            se.printStackTrace();
        }
        catch(IOException ie)
        {
            Log.e(TAG, "Parse version xml failed!");
            ie.printStackTrace();
        }
    }
    
    private static void parseVpnVersionURL(NodeList node1Children)
    {
    	//三个版本的默认参数
    	int preAuthType, preChangePwdType;
    	// Defaults by major version: 0 gives auth type 1 and change type 0, 1 gives 1 and 1, and
    	// any other value, negatives included, gives 2 and 1. They are written to UserProfile at
    	// once and may be overridden by the URL children below.
    	if (UserProfile.getUserProfile().getVersionMajor() == 0) {
    		preAuthType = 1;
    		preChangePwdType = 0;
    		UserProfile.getUserProfile().setSupportPwdAuthType(preAuthType);
    		UserProfile.getUserProfile().setSupportPwdChangeType(preChangePwdType);
		} else if (UserProfile.getUserProfile().getVersionMajor() == 1) {
			preAuthType = 1;
			preChangePwdType = 1;
			UserProfile.getUserProfile().setSupportPwdAuthType(preAuthType);
			UserProfile.getUserProfile().setSupportPwdChangeType(preChangePwdType);
		} else {
			preAuthType = 2;
			preChangePwdType = 1;
			UserProfile.getUserProfile().setSupportPwdAuthType(preAuthType);
			UserProfile.getUserProfile().setSupportPwdChangeType(preChangePwdType);
		}
    	
		Node mynode=null;
		String urlName = null, encryptType = null;
		for(int m=0,len=node1Children.getLength();m<len;m++)
		{
			mynode=node1Children.item(m);

			if(mynode.getNodeType()!=Node.ELEMENT_NODE)
			{
				continue;
			}

			if(!"URL".equals(mynode.getNodeName()))
			{
				continue;
			}

			NamedNodeMap urlAttributes=mynode.getAttributes();
			// Reset for each URL so values from the previous URL element cannot satisfy the null
			// check below.
			urlName = null;
			encryptType = null;
			
			Node attributeNode=urlAttributes.getNamedItem("name");
			if(attributeNode!=null)
			{
				urlName = attributeNode.getNodeValue();
			}
			attributeNode=urlAttributes.getNamedItem("encrypt_type");
			if(attributeNode!=null)
			{
				encryptType = attributeNode.getNodeValue();
			}
			
			if (null == urlName || null == encryptType) {
				continue;
			}
			
			// A URL counts only with both name and encrypt_type present; name must equal pwdchange
			// or passsword exactly as written. For example, major 2 with <URL name="pwdchange"
			// encrypt_type="3"/> leaves auth type 2 and change type 3. A non-integer encrypt_type
			// makes parseInt throw.
			if (urlName.equals("pwdchange")) {
				UserProfile.getUserProfile().setSupportPwdChangeType(Integer.parseInt(encryptType));
				preChangePwdType = Integer.parseInt(encryptType);
			} else if (urlName.equals("passsword")) {
				UserProfile.getUserProfile().setSupportPwdAuthType(Integer.parseInt(encryptType));
				preAuthType = Integer.parseInt(encryptType);
			}
		}
		// AuthService receives the final values after all URL elements, which are the defaults
		// when no URL matched.
		AuthService.setPwdChangeType(preChangePwdType);
		AuthService.setUserAuthType(preAuthType);
    }

    /**
     * Reads an update root whose versioncode, versionname, packagename and filename children fill
     * one UpdateVersionInfo stored on VpnProfile.
     */
    public static void parseUpdateVersionInfo(String releaseVersionXml)
    {
        // Created before parsing and stored at the end whatever happens, so a malformed document
        // or a wrong root still replaces the stored update info with one whose fields were never
        // set here.
        UpdateVersionInfo updateVersionInfo = new UpdateVersionInfo();
        try
        {
            DocumentBuilderFactory dbf=DocumentBuilderFactory.newInstance();
            DocumentBuilder db=dbf.newDocumentBuilder();
            Document doc=db.parse(new ByteArrayInputStream(releaseVersionXml.getBytes()));
            Element root=doc.getDocumentElement();

            String rootName = root.getNodeName();
            if("update".compareTo(rootName)==0)
            {
                NodeList childNodes= root.getChildNodes();
                for (int i = 0; i < childNodes.getLength(); i++)
                {
                    Node node = childNodes.item(i);
                    if (node.getNodeType() == Node.ELEMENT_NODE)
                    {
                        Element childElement = (Element) node;
                        String name = childElement.getNodeName();
                        switch (name)
                        {
                            case "versioncode":
                                // getTextContent returns the concatenated text of the element and
                                // its descendants, including surrounding whitespace, stored as a
                                // string; a repeated child name leaves the last one's text.
                                updateVersionInfo.setVersionCode(childElement.getTextContent());
                                break;
                            case "versionname":
                                updateVersionInfo.setVersionName(childElement.getTextContent());
                                break;
                            case "packagename":
                                updateVersionInfo.setPackageName(childElement.getTextContent());
                                break;
                            case "filename":
                                updateVersionInfo.setFileName(childElement.getTextContent());
                                break;
                        }
                    }
                }
            }
            else
            {
                Log.e(TAG, "Cann't recogize the node name:"+rootName);
            }

        }
        catch(ParserConfigurationException pce)
        {
            Log.e(TAG, "DocumentBuilder cannot be created!");
            pce.printStackTrace();
        }
        catch(SAXException se)
        {
            Log.e(TAG, "Parse version xml failed!");
            se.printStackTrace();
        }
        catch(IOException ie)
        {
            Log.e(TAG, "Parse version xml failed!");
            ie.printStackTrace();
        }
        VpnProfile.getVpnProfile().setUpdateVersionXml(updateVersionInfo);
    }

}
