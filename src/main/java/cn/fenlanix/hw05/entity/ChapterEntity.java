package cn.fenlanix.hw05.entity;

/**
 * A chapter as the web pages describe it; JSHandler only declares its type.
 */
public class ChapterEntity {
}
