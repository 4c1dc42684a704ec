/*
 * Header row that carries one index letter and reports type 1.
 */
package app.contact;

/**
 * @Description 字母头部实体
 */
public class ContactLetterHeader implements ContactListItem {
    public String letter;

    @Override
    public int getType() {
        return 1;
    }
}
