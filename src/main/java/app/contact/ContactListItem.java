package app.contact;

/**
 * @Description 实体接口
 */
public interface ContactListItem {

    /**
     * 获取条目的类型
     *
     * @return 类型：头部、正常
     */
    int getType();
}
