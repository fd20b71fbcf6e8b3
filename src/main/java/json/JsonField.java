package json;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JsonField
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD, ElementType.PARAMETER})
public @interface JsonField {

    /**
     * 配置字段序列化和反序列化时的名称
     */
    public String name() default "";

    /**
     * 配置字段格式化输出或格式化解析时的日期格式
     */
    public String format() default "";

    /**
     * 配置字段是否序列化时使用
     */
    public boolean serialize() default true;

    /**
     * 配置字段是否反序列化时使用
     */
    public boolean deserialize() default true;

    /**
     * 配置字段序列化到json数据时的特性
     */
    public SerializerFeature[] features() default {};
}
