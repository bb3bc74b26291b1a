/*
 * Holds one page of hashtags and its paging counters, and can be passed between Android components
 * as a Parcelable. writeToParcel and Creator.createFromParcel must stay in step. Both use the same
 * layout: a presence flag, then the list size and each HashTag, then pageNumber, pageSize and
 * totalElements.
 */
package com.live.optube.features.hashtags.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HashTagList (
	var data: MutableList<HashTag>?=null,
	var pageNumber: Int,
	var pageSize: Int,
	var totalElements: Int
): Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		val list: MutableList<HashTag>? =data
		// A null list writes only the flag 0, so the reader knows there is no size or items to
		// read.
		if (list ==null){
			parcel.writeInt(0)
		}
		else{
			parcel.writeInt(1)
			parcel.writeInt(list.size)
			for (hashTag in list){
				hashTag.writeToParcel(parcel,flags)
			}
		}
		// The counters follow the list in the order the Creator reads them, and changing either
		// side shifts every later value.
		parcel.writeInt(pageNumber)
		parcel.writeInt(pageSize)
		parcel.writeInt(totalElements)
	}
	open class Creator: Parcelable.Creator<HashTagList>{
		override fun createFromParcel(source: Parcel): HashTagList {
			val  dataExists =source.readInt()
			val list: MutableList<HashTag>? = if(dataExists == 0){
				null
			}
			else{
				val listSize=source.readInt()
				val hashTagList = ArrayList<HashTag>(listSize)
				for(i in  0 until listSize){
					hashTagList.add(HashTag.CREATOR.createFromParcel(source))
				}
				hashTagList
			}
			return HashTagList(
				list,
				source.readInt(),
				source.readInt(),
				source.readInt())
		}

		override fun newArray(size: Int): Array<HashTagList?> {
			return arrayOfNulls(size)
		}
	}

	companion object CREATOR: Creator()
}
