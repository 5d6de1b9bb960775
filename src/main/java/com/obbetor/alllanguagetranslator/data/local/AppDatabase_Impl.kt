/*
 * A concrete AppDatabase that supplies its base class with the table names, an open helper built
 * from the given config, empty lists and sets, and a map of DAO classes. Each DAO accessor returns
 * a lazily built instance that is created once on first use and then reused. Every DAO is
 * constructed with this database.
 */
package com.obbetor.alllanguagetranslator.data.local

import app.history.data.HistoryAdapters
import app.history.data.HistoryDao
import app.history.data.HistoryDaoImpl
import app.history.data.HistoryStatements
import database.OpenHelperDelegate
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import v2.D_2
import v2.h_2
import v2.r_2
import z2.c_2
import z2.e_2

@Suppress("LocalVariableName")
class AppDatabase_Impl : AppDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls still build one instance.
   */
  private val _recentlyUsedDao: Lazy<HistoryStatements> = lazy {
    HistoryStatements(this)
  }


  private val _historyDao: Lazy<HistoryDaoImpl> = lazy {
    HistoryDaoImpl(this)
  }


  private val _dictionaryDao: Lazy<HistoryAdapters> = lazy {
    HistoryAdapters(this)
  }


  override fun d(): r_2 {
    val _shadowTables: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Passes empty shadow-table and view maps, plus the three table names. Two of these match the
    // entity classes DictionaryModal and History.
    return r_2(this, _shadowTables, _viewTables, "RecentlyUsed", "History", "DictionaryModal")
  }

  override fun e(config: h_2): e_2 {
    val _openCallback: D_2 = D_2(config, OpenHelperDelegate(this, 9, 1),
        "2448bfada5e165a4296deec78ab14d4f", "5b703b275acb6a8305a34658ab563409")
    val _sqliteConfig: c_2 = c_2(config.a, config.b, _openCallback, false, false)
    // The helper is built by config.c from the SQLite config that wraps the open callback.
    val _helper: e_2 = config.c.p(_sqliteConfig)
    return _helper
  }

  override fun f(p: LinkedHashMap<Class<*>, Any>): List<Any> = ArrayList<Any>()

  override fun h(): Set<Any> = HashSet<Any>()

  override fun i(): Map<Class<*>, List<Any>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Any>> = HashMap<Class<*>, List<Any>>()
    // Every DAO class maps to an empty list, so none of them declares type converters.
    _typeConvertersMap.put(HistoryStatements::class.java, emptyList())
    _typeConvertersMap.put(HistoryDao::class.java, emptyList())
    _typeConvertersMap.put(HistoryAdapters::class.java, emptyList())
    return _typeConvertersMap
  }

  public override fun recentlyUsedDao(): HistoryStatements = _recentlyUsedDao.value

  public override fun historyDao(): HistoryDao = _historyDao.value

  public override fun dictionaryDao(): HistoryAdapters = _dictionaryDao.value
}
