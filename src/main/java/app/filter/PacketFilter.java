/*
 * Predicate over d_2 values: accept returns true to let one through.
 */
package app.filter;

import com.xiaomi.smack.packet.d_2;

/**
 * 消息过滤器接口
 *
 */
public interface PacketFilter
{
    boolean accept(d_2 packet);
}
