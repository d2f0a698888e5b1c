/*
 * Holds one order: a nullable Integer row id plus the payid, packageName, productid, recp and
 * orderid strings, each with a getter and setter.
 */
package cn.fenlanix.hw05.entity.db;

/** Row of table "google_order". */
public class GoogleOrderEntity {
    /**
     * Unlike the other rows here, which key on Long, this id is an Integer, so code that handles
     * keys generically must not assume Long.
     */
    private Integer id;
    private String payid;
    private String packageName;
    private String productid;
    private String recp;
    private String orderid;

    /**
     * Takes values in field order. The five trailing arguments are all Strings, so the compiler
     * cannot catch two of them swapped.
     */
    public GoogleOrderEntity(Integer id, String payid, String packageName, String productid, String recp, String orderid) {
        this.id = id;
        this.payid = payid;
        this.packageName = packageName;
        this.productid = productid;
        this.recp = recp;
        this.orderid = orderid;
    }

    public GoogleOrderEntity() {
    }

    public Integer getId() {
        return this.id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getPayid() {
        return this.payid;
    }

    public void setPayid(String payid) {
        this.payid = payid;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductid() {
        return this.productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getRecp() {
        return this.recp;
    }

    public void setRecp(String recp) {
        this.recp = recp;
    }

    public String getOrderid() {
        return this.orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

}
