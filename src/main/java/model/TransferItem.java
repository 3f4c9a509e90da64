package model;

public class TransferItem {
    private final int imageRes;
    private final String name;
    public final ub.b_2.b_3 type;

    public TransferItem(int imageRes, String name, ub.b_2.b_3 type) {
        this.imageRes = imageRes;
        this.name = name;
        this.type = type;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getName() {
        return name;
    }
}
