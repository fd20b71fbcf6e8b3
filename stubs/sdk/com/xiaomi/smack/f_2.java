// Stand-in for the Xiaomi push SDK: com.xiaomi.smack.f_2, the listener that a StreamProvider hands out for reads and writes.
package com.xiaomi.smack;

public interface f_2 {
}
