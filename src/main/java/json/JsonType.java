/*
 * Runtime-retained annotation for types that lists field names to include or ignore and names a
 * class to map to.
 */
package json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JsonType
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonType {

    /**
     * 配置哪些字段需要被处理
     */
    public String[] includes() default {};

    /**
     * 配置哪些字段不需要被处理
     */
    public String[] ignores() default {};

    /**
     * Annotation members cannot be null, so when no class is given a reader sees Void.class.
     */
    Class<?> mappingTo() default Void.class;
}
