package cn.fenlanix.hw05.entity;

/**
 * RxBus event: the signed-in user changed, screens showing user info reload it.
 */
public class RefreshUserInfoMessage {
}
