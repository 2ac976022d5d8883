package cn.evdalio.core.interfaces;

/**
 * 不带参数且返回值为{@code String}类型的函数式任务
 *
 */
@FunctionalInterface
public interface ICallbackFunc {

    /**
     * 执行任务
     *
     * @return 执行后返回的字符串信息
     */
    String execute();

}
