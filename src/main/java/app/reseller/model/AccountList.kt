/*
 * Builds account records from a JSON array of rows, where each row is itself a JSON array read by
 * position through JsonBackedModel's getString and getInt. The array constructor walks the rows in
 * order and wraps every one in an Account, even when reading the row failed; the list constructor
 * takes accounts that are already built. Account compares and hashes by its parsed values, so
 * accounts read from equal rows match.
 */
package app.reseller.model

import org.json.JSONArray
import org.json.JSONException

class AccountList : JsonBackedModel
{

    // Keeps rows in input order; the list constructor replaces it with the caller's own list
    // object, so later changes to either are seen by both.
    var accounts: MutableList<Account> = ArrayList()

    constructor(jsonArray: JSONArray): super(jsonArray)
    {
        val len = jsonArray.length()
        for(i in 0 until len)
        {
            var rowJson:JSONArray? = null
            // When element i is not a JSON array, the error is printed and rowJson stays null, yet
            // an Account is still added for it, so one bad row neither stops the loop nor shifts
            // the positions of later rows.
            try { rowJson = jsonArray.getJSONArray(i) } catch (e: JSONException){ e.printStackTrace() }
            accounts.add(Account(rowJson))
        }
    }
    // Passes no JSON to the base model, because these accounts arrive already parsed.
    constructor(accounts: MutableList<Account>): super(){this.accounts = accounts}

    // As an inner class, every Account holds a reference to the AccountList that created it.
    inner class Account(json: JSONArray?): JsonBackedModel(json)
    {
        var accountId: String
        var accountName: String
        /**
         * These zero defaults are all replaced in init before construction ends.
         */
        var deviceCount: Int = 0
        var ownerCount: Int = 0
        var zoneCount: Int = 0
        var recorderCount: Int = 0
        var alarmCount: Int = 0
        var licenseCount: Int = 0
        var timezone:String
        var maxCameras: Int = 0
        var maxUsers: Int = 0
        var maxSites: Int = 0
        var maxRecorders: Int = 0
        var storageLimit: Int = 0
        var bandwidthLimit: Int = 0
        var plan:String
        var trialDays:Int = 0
        var currency:String
        var billingCycle:Int = 0
        var createdAt:String

        /**
         * Each field reads a fixed column of the row, 0 through 20; inserting or reordering a call
         * here shifts every later field onto the wrong column.
         */
        init {
            accountId = getString(0)
            accountName = getString(1)
            deviceCount = getInt(2)
            ownerCount = getInt(3)
            zoneCount = getInt(4)
            recorderCount = getInt(5)
            alarmCount = getInt(6)
            licenseCount = getInt(7)
            timezone = getString(8)
            maxCameras = getInt(9)
            maxUsers = getInt(10)
            maxSites = getInt(11)
            maxRecorders = getInt(12)
            storageLimit = getInt(13)
            bandwidthLimit = getInt(14)
            plan = getString(15)
            trialDays = getInt(16)
            currency = getString(17)
            billingCycle = getInt(18)
            // index 19 is skipped
            createdAt = getString(20)


        }

        /**
         * Only the parsed fields are compared, not the backing JSON or the enclosing AccountList.
         * Subclasses never equal an Account.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Account
            if (accountId != other.accountId) return false
            if (accountName != other.accountName) return false
            if (deviceCount != other.deviceCount) return false
            if (ownerCount != other.ownerCount) return false
            if (zoneCount != other.zoneCount) return false
            if (recorderCount != other.recorderCount) return false
            if (alarmCount != other.alarmCount) return false
            if (licenseCount != other.licenseCount) return false
            if (timezone != other.timezone) return false
            if (maxCameras != other.maxCameras) return false
            if (maxUsers != other.maxUsers) return false
            if (maxSites != other.maxSites) return false
            if (maxRecorders != other.maxRecorders) return false
            if (storageLimit != other.storageLimit) return false
            if (bandwidthLimit != other.bandwidthLimit) return false
            if (plan != other.plan) return false
            if (trialDays != other.trialDays) return false
            if (currency != other.currency) return false
            if (billingCycle != other.billingCycle) return false
            if (createdAt != other.createdAt) return false
            return true
        }

        override fun hashCode(): Int {
            // Folds in the same twenty fields that equals compares, in the same order, so equal
            // Accounts hash alike; for example, after the first two steps the result is 31 times
            // the accountId hash plus the accountName hash, and Int overflow simply wraps.
            var result = accountId.hashCode()
            result = 31 * result + accountName.hashCode()
            result = 31 * result + deviceCount
            result = 31 * result + ownerCount
            result = 31 * result + zoneCount
            result = 31 * result + recorderCount
            result = 31 * result + alarmCount
            result = 31 * result + licenseCount
            result = 31 * result + timezone.hashCode()
            result = 31 * result + maxCameras
            result = 31 * result + maxUsers
            result = 31 * result + maxSites
            result = 31 * result + maxRecorders
            result = 31 * result + storageLimit
            result = 31 * result + bandwidthLimit
            result = 31 * result + plan.hashCode()
            result = 31 * result + trialDays
            result = 31 * result + currency.hashCode()
            result = 31 * result + billingCycle
            result = 31 * result + createdAt.hashCode()
            return result
        }
    }
}
