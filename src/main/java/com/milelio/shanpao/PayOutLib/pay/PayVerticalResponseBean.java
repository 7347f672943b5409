/*
 * Carries the data the post-payment screens need between Android components by implementing
 * Parcelable. writeToParcel and the private Parcel constructor must handle the same fields in the
 * same order: int main_id, int cate_id, then the string out_trade_no. CREATOR, which getCreator
 * also returns, rebuilds each instance through that constructor.
 */
package com.milelio.shanpao.PayOutLib.pay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付完成回调UI处理的类所需要的数据
 */
public class PayVerticalResponseBean implements Parcelable {

	private int main_id = 0; //订单id
	private int cate_id = 0; //订单类型
	private String out_trade_no; // 支付流水号
	public String getOut_trade_no() {
		return out_trade_no;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	public static Parcelable.Creator<PayVerticalResponseBean> getCreator() {
		return CREATOR;
	}

	public PayVerticalResponseBean(){}
	
	/**
	 * Reads in exactly the order writeToParcel writes; swapping any two reads would mix up the
	 * ints or misalign the string.
	 */
	private PayVerticalResponseBean(Parcel source) {
		main_id = source.readInt();
		cate_id = source.readInt();
		out_trade_no = source.readString();
	}

	public int getMain_id() {
		return main_id;
	}

	public void setMain_id(int main_id) {
		this.main_id = main_id;
	}

	public int getCate_id() {
		return cate_id;
	}

	public void setCate_id(int cate_id) {
		this.cate_id = cate_id;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(main_id);
		dest.writeInt(cate_id);
		dest.writeString(out_trade_no);
	}

	public static final Parcelable.Creator<PayVerticalResponseBean> CREATOR = new Parcelable.Creator<PayVerticalResponseBean>() {

		@Override
		public PayVerticalResponseBean createFromParcel(Parcel source) {
			return new PayVerticalResponseBean(source);
		}

		@Override
		public PayVerticalResponseBean[] newArray(int size) {
			return new PayVerticalResponseBean[size];
		}

	};

}
