package app.ad.listener;

/**
 * 有效性校验接口
 */
public interface Validatable {

    /**
     * 校验对象是否合法
     */
    boolean isValid();
}
