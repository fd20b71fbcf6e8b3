/*
 * Empty base class that the invoke constant classes extend; it adds only an interface.
 */
package com.veldania.priritor.module.constants;

import com.veldania.priritor.DontObfuscateInterface;

public class JSInvokeConstants implements DontObfuscateInterface{
}
