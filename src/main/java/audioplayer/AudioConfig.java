package audioplayer;

/**
 * 音频配置
 *
 */
public final class AudioConfig {
    /**
     * 连接超时时间
     */
    public int connectTimeout = 5000;

    /**
     * 数据读取超时时间
     */
    public int readTimeout = 10000;

    /**
     * 线程池下载最大任务线程数
     */
    public int threadCount = 3;
}
