/*
 * Binds coin packages to recharge rows. Each row shows its coin count, an icon chosen by position,
 * and a buy button whose label is the billing price fetched through the activity. Pressing the
 * button passes that row's package to onClick, which the activity sets to launch the billing flow.
 */
package com.live.optube.features.recharge

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.live.optube.R
import com.live.optube.databinding.ItemRechageBinding
import com.live.optube.extensions.showView
import com.live.optube.features.wallet.models.response.PurchaseResponse

class RechargeAdapter(val rechargeActivity: RechargeActivity) :
    RecyclerView.Adapter<RechargeAdapter.RechargeViewHolder>() {
    var onClick: ((PurchaseResponse) -> Unit)? = null
    var products: List<PurchaseResponse> = arrayListOf()
        set(value) {
            field = value
            // Every new list redraws all rows, since no item-level change is computed.
            notifyDataSetChanged()
        }

    inner class RechargeViewHolder(val binding: ItemRechageBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RechargeViewHolder {
        val binding: ItemRechageBinding =
            ItemRechageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RechargeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return products.size
    }


    override fun onBindViewHolder(holder: RechargeViewHolder, position: Int) {
        val item = products[position]
        holder.binding.apply {
            tvCoinCount.text = rechargeActivity.getString(R.string.x_coin, item.numberOfCoins)
            val priceLiveData = rechargeActivity.getSkuPrice(item.productId)
            // The observer is tied to the activity's lifecycle, and showView is called on the
            // button only once a price string is delivered.
            priceLiveData?.observe(rechargeActivity) {
                btnCharge.text = it
                btnCharge.showView()
            }
            // Positions 0 to 5 each get their own icon; every later row, for example position 8,
            // uses ic_recharge_7.
            icon.setImageResource(
                when (position) {
                    0 -> R.drawable.ic_recharge_1
                    1 -> R.drawable.ic_recharge_2
                    2 -> R.drawable.ic_recharge_3
                    3 -> R.drawable.ic_recharge_4
                    4 -> R.drawable.ic_recharge_5
                    5 -> R.drawable.ic_recharge_6
                    else -> R.drawable.ic_recharge_7
                }
            )
            btnCharge.setOnClickListener {
                // Does nothing if onClick was never set.
                onClick?.invoke(item)
            }
        }
    }
}
