package com.torterex.kewuyou.component.multiImageSelector.provider;

import android.support.v4.content.FileProvider;

/**
 * FileProvider是ContentProvider的子类，
 * 他可以通过一个content：//Uri来为其他App提供文件访问的服务）
 */
public class ImageSelectorProvider extends FileProvider{
}
