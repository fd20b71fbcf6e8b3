package app.live.ui;

// 直播模块mvp-model的公共基础抽象类
public abstract class AbstractLiveModel {
}
