package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * The result as the licensing web service sends it; the licence bytes are a Base64 string.
 */
public class LicensingFacadeResultWS_Proxy extends com.jp.protection.pub.pro.integration.ws.LicensingFacadeResultWS_Proxy
{
}
