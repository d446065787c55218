// Stand-in for ShareSDK 2.x cn.sharesdk.tencent.weibo.TencentWeibo (SDK not available here).
package cn.sharesdk.tencent.weibo;

import cn.sharesdk.framework.AbstractWeibo;

public class TencentWeibo extends AbstractWeibo {
}
