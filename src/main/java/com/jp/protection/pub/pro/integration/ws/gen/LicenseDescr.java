package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * The licence descriptor as the licensing web service sends it.
 */
public class LicenseDescr extends com.jp.protection.pub.pro.integration.LicenseDescr
{
}
