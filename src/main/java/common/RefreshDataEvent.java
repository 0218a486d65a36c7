package common;

/**
 * 记录被修改后通过 EventBus 发出的刷新事件（RecordDetailActivity 发送，RecordListFragment 接收后从头重新加载）。
 * It carries no data: its type alone tells the subscriber to reload.
 */
public class RefreshDataEvent {
}
