/*
 * Supplies a Reader and a Writer, wraps existing ones, and exposes separate f_2 listeners for the
 * read and write sides.
 */
package app.stream;

import com.xiaomi.smack.f_2;

import java.io.Reader;
import java.io.Writer;

/**
 *
 * 流类型管理
 */
public interface StreamProvider
{
    Reader openReader();

    Writer openWriter();

    Writer wrapWriter(Writer writer);

    Reader wrapReader(Reader reader);

    f_2 getReadListener();

    f_2 getWriteListener();
}
