package cn.fenlanix.hw05.entity;

/**
 * A book a web page opens for reading or sharing (onlineRead, share); the same fields as booksin.
 */
public class OnLineReadBean extends LocalBookEntityJson {
}
