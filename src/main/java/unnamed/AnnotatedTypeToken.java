package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;

/**
 * 注解类型令牌
 * 用于表示带注解的类型信息
 */
public abstract class AnnotatedTypeToken
{
    /**
     * 获取AnnotatedElement
     *
     * @return AnnotatedElement 返回AnnotatedElement
     */
    abstract public AnnotatedElement getAnnotatedElement();

    /**
     * 获取携带的注解
     *
     * @param <A> 注解类型
     * @param annoType 注解类型
     * @return A 返回注解
     */
    abstract public <A extends Annotation> A getAnnotation(Class<A> annoType);

    /**
     * 获取类型名称
     *
     * @return String 返回类型名称
     */
    abstract public String getTypeName();

    /**
     * 获取原始类型
     *
     * @return Class<?> 返回原始类型
     */
    abstract public Class<?> getRawType();

    /**
     * equals方法
     *
     * @param obj 比较对象
     * @return boolean 是否相等
     */
    @Override
    abstract public boolean equals(Object obj);

    /**
     * 获取源类型
     *
     * @return JavaType 返回源类型
     */
    abstract public JavaType getSourceType();

    /**
     * 判断是否携带指定注解
     *
     * @param annoType 注解类型
     * @return boolean 是否携带注解
     */
    abstract public boolean isAnnotated(Class<?> annoType);

    /**
     * 判断是否携带任意注解
     *
     * @param toCheck 要检查的注解类型数组
     * @return boolean 是否携带注解
     */
    abstract public boolean isAnyAnnotationPresent(Class<? extends Annotation>[] toCheck);

    /**
     * hashCode方法
     *
     * @return int 哈希码
     */
    @Override
    abstract public int hashCode();

    /**
     * 获取带有新注解的类型令牌
     *
     * @param annotations 注解集合
     * @return AnnotatedTypeToken 返回新的类型令牌
     */
    abstract public AnnotatedTypeToken withAnnotations(AnnotationMap annotations);

    /**
     * 以字符串的形式输出
     *
     * @return String 字符串形式的
     */
    @Override
    abstract public String toString();
}
