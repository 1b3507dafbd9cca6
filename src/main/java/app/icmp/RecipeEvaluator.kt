package app.icmp

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RecipeEvaluator(val resultMapper: Sampler) {

    /**
     * Evaluates a recipe against the given job results. Returns the recipe's action when its
     * conditions are met.
     * Returns null if the recipe doesn't apply
     */
    fun evaluateRecipe2(recipe: Recipe, jobResults: List<JobResult>): RecipeAction? {
        val debugMessage =
            "evaluateRecipe() called with: recipe = $recipe, " +
                    "jobResults = ${jobResults.size}  ==> {${jobResults.map { it.jobType() }}}"
        Logger.info("RecipeEvaluator", debugMessage)

        if (jobResults.isEmpty()) {
            return null
        }

        val andConditions = recipe.andConditions
        val orConditions = recipe.orConditions

        if (orConditions.isEmpty() && andConditions.isEmpty()) {
            return null
        }

        // Check that jobResults contains a result for each job category the conditions refer to
        val uniqueAndConditions =
            andConditions.distinctBy { c -> c.key.split(".")[0] }
        val uniqueOrConditions =
            orConditions.distinctBy { c -> c.key.split(".")[0] }

        val visibleConditions =
            LinkedHashSet<Condition>().also {
                it.addAll(uniqueAndConditions)
                it.addAll(uniqueOrConditions)
            }.distinctBy { c -> c.key.split(".")[0] } // For the unique set of visible conditions

        val nTests = visibleConditions.size
        val testNamesShort = visibleConditions.map { it.key.split(".")[0].uppercase() }
        val nActuallyPerformedTests = jobResults.map { it.jobType() }.distinct().count {
            testNamesShort.contains(it);
        }
        // Counts distinct categories, so two results of one job type can't make up for a missing
        // one. Any count other than the number of distinct categories returns null.
        val testSuiteCompleted = (nActuallyPerformedTests == nTests)
        if (!testSuiteCompleted) {
            return null
        }

        var orResult: Boolean? = null
        var andResult: Boolean? = null

        // Check "and" conditions
        // lets check if the test results apply
        for (currentResult in jobResults) {

            Logger.info(
                "RecipeEvaluator",
                "evaluateRecipe() called with: recipe = $recipe, jobResult = $currentResult"
            )

            // A group result is judged by one child only: the first whose flag is true, else the
            // first child. An empty childResults throws here.
            val jobResultToUse = when (currentResult) {
                is GroupJobResult -> {
                    // Use the first child whose flag is set, else the first child
                    currentResult.childResults.firstOrNull { (it.flag?.value == true) } ?: currentResult.childResults.first()
                }

                else -> currentResult
            }

            val mappedJobResult = resultMapper.mapResult(jobResultToUse)

            Logger.info(
                "RecipeEvaluator",
                "evaluateRecipe() using MappedResult = $mappedJobResult"
            )

            for (condition in andConditions) {
                // Keys take the form category.field[.type.subfield]. A key without a dot throws
                // IndexOutOfBoundsException, and it is not caught here.
                val key = condition.key.split(".")

                val cat = key[0] // job category
                val field = key[1]

                // Is the condition in this iteration applicable to the current result?
                if (currentResult.jobType() == cat.uppercase()) {
                    // Look up the value for the field in the result map
                    var value: Any? = mappedJobResult[field]
                    var returnCondition = condition

                    // For CELLS_INFO, the condition and the value are replaced by the named
                    // subfield of the registered cell that has the requested type.
                    if (field.equals("CELLS_INFO", ignoreCase = true)) {
                        val pair = this.resolveCellsInfo(key, value, condition)
                        returnCondition = pair.first
                        value = pair.second
                    }

                    if (field.equals("http_head_latency", ignoreCase = true)) {
                        val pair = this.resolveHttpHeadLatency(key, value, condition)
                        returnCondition = pair.first
                        value = pair.second
                    }

                    val conditionMet: Boolean = this.checkCondition(returnCondition, value)

                    // Is this the first condition evaluated?
                    if (andResult == null) {
                        // andResult stays null until some result of a matching category is seen.
                        // From then on, each condition for each result is ANDed in, across all
                        // results.
                        andResult = conditionMet
                    } else {
                        // This is a subsequent condition, combine it with andResult
                        andResult = andResult && conditionMet
                    }
                }
            }

            // Check "or" conditions
            // lets check if the test results apply
            for (condition in orConditions) {

                val key = condition.key.split(".")
                val cat = key[0] // job category
                val field = key[1]

                if (currentResult.jobType() == cat.uppercase()) {

                    var value: Any? = mappedJobResult[field]
                    var returnCondition = condition

                    if (field.equals("CELLS_INFO", ignoreCase = true)) {
                        val pair = this.resolveCellsInfo(key, value, condition)
                        returnCondition = pair.first
                        value = pair.second
                    }

                    if (field.equals("http_head_latency", ignoreCase = true)) {
                        val pair = this.resolveHttpHeadLatency(key, value, condition)
                        returnCondition = pair.first
                        value = pair.second
                    }

                    val conditionMet: Boolean = this.checkCondition(returnCondition, value)

                    // Is this the first condition evaluated?
                    if (orResult == null) {
                        orResult = conditionMet
                    } else {
                        // This is a subsequent condition, combine it with orResult
                        orResult = orResult || conditionMet
                    }
                }
            }
        }

        // In case we haven't found any "or" conditions, we act as if we had. This allows us to rely on the inclusion of the "and"
        // conditions alone for determining whether the Recipe should be applied or not
        if (orResult == null && andResult != null) {
            // No or conditions were found. use andResult as the orResult
            orResult = andResult
        } else if (orResult == null || andResult != null) {
            // Lets handle the "and" condition
            if (andResult == true && orResult == true) {
                orResult = true
            } else {
                orResult = false
            }
        }

        if (orResult == true) {
            return recipe.action
        }

        return null

    }

    // Resolves a CELLS_INFO condition to the requested field of the registered cell of the requested type
    fun resolveCellsInfo(
        key: List<String>,
        v: Any?,
        c: Condition
    ): Pair<Condition, Any?>{

        var field: Condition = c
        var value: Any? = v

        try {
            val searchType = key[2]
            val searchField = key[3]
            val cellsInfoJson = "$v"

            val cellsInfoArray = JSONArray(cellsInfoJson)
            val numberOfEntries: Int = cellsInfoArray.length()
            for (i in 0 until numberOfEntries) {
                val cellObject = JSONObject(cellsInfoArray[i].toString())
                val registered = cellObject.getBoolean("registered")
                // The first registered cell of the matching type wins. If none matches, or parsing
                // fails, the original condition and the raw value are returned unchanged.
                if (registered && cellObject.getString("type") == searchType) {
                    field = Condition(searchField, c.operator, c.value)
                    value = cellObject[searchField]
                    break
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("RecipeEvaluator", e)
        } catch (e: JSONException) {
            Logger.error("RecipeEvaluator", e)
        }

        return Pair(field, value)
    }

    /**
     * Check whether a single condition c applies. For that, a value with the corresponding
     * name must be provided
     */
    fun checkCondition(c: Condition, value: Any?): Boolean {

        if (value == null) {
            Logger.debug("RecipeEvaluator", "value is null. Returning false")
            // we consider that if a value is missing, then the condition can't be true
            return false
        }

        var isTrue = false

        when (c.operator) {
            "=" -> {
                // Every comparison is done on the string form, so 5 and 5.0 are not equal.
                isTrue = value.toString() == c.value.toString()
            }

            "in" -> {
                // "in" and "contained" behave the same: true when the result's text contains the
                // condition value, e.g. "LTE,NR" in "NR" is true.
                isTrue = value.toString().contains(c.value.toString())
            }

            "contained" -> {
                isTrue = value.toString().contains(c.value.toString())
            }

            ">", "<" ->
                isTrue = compareNumbers(c, value)

            "!=" ->
                isTrue = value.toString() != c.value.toString()

            else -> {
                //Unknown operator
            }
        }

        Logger.debug("RecipeEvaluator", "Is ${value} ${c.operator} ${c.value} = $isTrue")
        return isTrue
    }

    /**
     * "3" passes both checks. "3.5" passes only isNumeric, so it is compared as a Float.
     */
    fun isNumeric(s: Any?) = s?.toString()?.toFloatOrNull() != null
    fun isInteger(s: Any?) = s?.toString()?.toIntOrNull() != null

    fun resolveHttpHeadLatency(
        key: List<String>,
        v: Any?,
        c: Condition
    ): Pair<Condition, Any?> {
        var field: Condition = c
        var value: Any? = v

        try {
            val searchTypeInt = key[2].toInt()
            val searchField = key[3]
            val httpHeadArrayJson = "$v"

            val httpHeadJsonArray = JSONArray(httpHeadArrayJson)
            val numberOfEntries: Int = httpHeadJsonArray.length()
            for (i in 0 until numberOfEntries) {
                val httpHeadObject = httpHeadJsonArray.get(i) as JSONObject
                // The cast to Int throws ClassCastException when endpoint_type is stored as a Long
                // or a String, and that exception is not caught below.
                val type = httpHeadObject.get("endpoint_type") as Int

                if (type == searchTypeInt) {
                    field = Condition(searchField, c.operator, c.value)
                    value = httpHeadObject[searchField]
                    break
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            Logger.error("RecipeEvaluator", e)
        } catch (e: JSONException) {
            Logger.error("RecipeEvaluator", e)
        } catch (e: NumberFormatException) {
            Logger.error("RecipeEvaluator", e)
        }

        return Pair(field, value)
    }

    fun compareNumbers(c: Condition, value: Any?): Boolean {
        var isTrue: Boolean
        var intValLocal: Int? = null
        var intValExternal: Int? = null
        var floatValLocal: Float? = null
        var floatValExternal: Float? = null

        val extValue: Any? = c.value

        // For example, the value "120" becomes Int 120, while "0.8" becomes Float 0.8. Anything
        // else makes the comparison false.
        if (isInteger(value)) {
            intValLocal = "$value".toIntOrNull()
        } else if (isNumeric(value)) {
            floatValLocal = "$value".toFloatOrNull()
        } else {
            // Invalid local param. Can't compare
            Logger.debug("RecipeEvaluator", "$value is not a number, can't compare")
            return false
        }

        if (isInteger(extValue)) {
            intValExternal = "$extValue".toIntOrNull()
        } else if (isNumeric(extValue)) {
            floatValExternal = "$extValue".toFloatOrNull()
        } else {
            // Invalid external param. Can't compare
            Logger.debug("RecipeEvaluator", "$extValue is not a number, can't compare")
        }

        if ((intValLocal == null) != (intValExternal == null)) {
            floatValLocal = "$value".toFloatOrNull()
            floatValExternal = "$extValue".toFloatOrNull()
        }

        // Mixed kinds are compared as Floats. For example, 3 > 2.5 compares 3.0 with 2.5.
        if (intValLocal != null && intValExternal != null) {

            isTrue = if (c.operator == ">") {
                intValLocal > intValExternal
            } else if (c.operator == "<") {
                intValLocal < intValExternal
            } else {
                // Invalid operator
                Logger.debug(
                    "RecipeEvaluator",
                    "${c.operator} can't be used to compare ${intValLocal} and $intValExternal"
                )
                return false
            }
        } else if (floatValLocal != null && floatValExternal != null) {

            isTrue = if (c.operator == ">") {
                floatValLocal > floatValExternal
            } else if (c.operator == "<") {
                floatValLocal < floatValExternal
            } else {
                // Invalid operator
                Logger.debug(
                    "RecipeEvaluator",
                    "${c.operator} can't be used to compare ${intValLocal} and $intValExternal"
                )
                return false
            }
        } else {
            Logger.debug(
                "RecipeEvaluator",
                "$extValue and $value have different types. Comparison not implemented."
            )
            return false
        }

        Logger.debug("RecipeEvaluator", "Is ${value} ${c.operator} $extValue = $isTrue")

        return isTrue
    }
}
