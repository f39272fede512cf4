package com.jp.protection.pub.pro.integration.ws.gen;

/**
 * The customer as the licensing web service sends it.
 */
public class Customer extends dev.entities.Customer
{
}
