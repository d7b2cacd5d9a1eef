package app.puzzle.layout;

/**
 * 相册图片加载实现接口
 */
public interface ImageLoader {
}
