/*
 * A product line stored by ActiveAndroid in the "Products" table. Its MessageId column holds a
 * String, while ChatMessage keeps messageId as a long, so any match between them needs a
 * conversion.
 */
package com.torterex.kewuyou.widget.chat.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Products")
public class Product extends Model {

    @Column(name = "ProductId")
    public String productId;

    @Column(name = "Name")
    public String name;

    @Column(name = "Num")
    public String num;

    @Column(name = "Price")
    public String price;

    @Column(name = "MessageId")
    public String messageId;



    public String getName() {
        return name;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getNum() {
        return num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Lists every column but messageId; for productId "7", name "Tea", num "2", price "5" it
        // gives Product{, productId='7', name='Tea', num='2', price='5'}, and a null field prints
        // as null.
        final StringBuffer sb = new StringBuffer("Product{");
        sb.append(", productId='").append(productId).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", num='").append(num).append('\'');
        sb.append(", price='").append(price).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
