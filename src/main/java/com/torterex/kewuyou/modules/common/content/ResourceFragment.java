package com.torterex.kewuyou.modules.common.content;

import com.torterex.kewuyou.component.retainedFragment.TargetedRetainedFragment;

/**
 * 该fragment用于数据层，重新启动的时候，数据也不会丢失。
 */
public class ResourceFragment extends TargetedRetainedFragment {
}
