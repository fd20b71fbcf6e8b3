// Stand-in for the Xiaomi push SDK: com.xiaomi.smack.packet.d_2, the packet that a PacketFilter accepts or not.
package com.xiaomi.smack.packet;

public class d_2 {
}
