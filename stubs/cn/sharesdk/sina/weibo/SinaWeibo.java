// Stand-in for ShareSDK 2.x cn.sharesdk.sina.weibo.SinaWeibo (SDK not available here).
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.AbstractWeibo;

public class SinaWeibo extends AbstractWeibo {
}
