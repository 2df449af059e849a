-- Schema of RalneBex.db (main DB; shipped as assets/RalneBex_Src.db and copied by ExamDBHelper)
-- and RalneBex_up.db (update DB). Derived from every SQL string in db/ProblemService.java and
-- service/MyExamUpdateService.java.
-- Column ORDER matters wherever the code does "select *" and reads row[N]; those positions are
-- given as "-- N". Columns read with Integer.valueOf() must never be NULL, hence NOT NULL DEFAULT 0.
-- Note: the code joins SelectExam with TestRecord / MyCollectExam / Classic_SelExam using
-- UNqualified column names, so no column name may appear in both tables of a join except
-- those the code qualifies (id, bianhao, yourAnswer). That is why the surrogate keys of
-- TestRecord / MyCollectExam are called _id, not id.

-- Data prerequisites: rows must use the current exam level in typeExam (default 4,
-- i.e. MyRunningInfo RUNNING_TBL_KEY_TEST_EXAM_TYPE, set to 1 when AppInitCfg.getAppListPos()==9);
-- the default user (vip_level 1001) only sees year '2015上半年' in several lists; an ExamProbType row
-- is hidden unless examCount (examCount2 for level 1) > 0; an EQuestion_M master is hidden unless it
-- has EQuestion_Info children. SelectExam ids must be equal in RalneBex.db and RalneBex_up.db
-- (AddNewSelExam lets the main DB assign id, UpdateNewSelExam matches by id).
-- Checked: with a few sample rows, every SQL-issuing ProblemService method (with
-- real sqlite3 3.40) ran without an SQL error.

------------------------------------------------------------------ MAIN DB: RalneBex.db
-- Pre-filled: choice questions. select * -> CHOICE_EXAM_TBL_INDEX_* (0..28).
-- Column list/order 1..27 = INSERT in AddNewSelExam; 27,28 were added by ALTER (MyExamUpdateService).
CREATE TABLE IF NOT EXISTS SelectExam (
  id                integer PRIMARY KEY,          -- 0  ID
  year              varchar NOT NULL,             -- 1  e.g. '2015上半年' (free year for vip_level 1001)
  bianhao           integer NOT NULL DEFAULT 0,   -- 2  question number
  type              integer NOT NULL,             -- 3  ExamProbType._id of the level-3 category
  examInfo          text,                         -- 4
  selInfo1          text,                         -- 5  option A
  selInfo2          text,                         -- 6  option B
  selInfo3          text,                         -- 7  option C
  selInfo4          text,                         -- 8  option D
  answer            text,                         -- 9
  answerInfo        text,                         -- 10
  testResult        integer NOT NULL DEFAULT 0,   -- 11 0 undone, 1 wrong, 2 right
  typeExam          integer NOT NULL,             -- 12 exam level = getExamProTypeID() (4 default, 1 high, 2 ...)
  type1ID           integer NOT NULL DEFAULT 0,   -- 13 ExamProbType.type1 value of the category
  type2ID           integer NOT NULL DEFAULT 0,   -- 14 ExamProbType.type2 value of the category
  isBlob_info       integer NOT NULL DEFAULT 0,   -- 15
  examInfo2         text,                         -- 16
  simuResult        integer NOT NULL DEFAULT 0,   -- 17 simulation result 0/1/2
  verCode           integer NOT NULL DEFAULT 0,   -- 18
  testFlag          integer NOT NULL DEFAULT 0,   -- 19
  yourAnswer        integer NOT NULL DEFAULT 0,   -- 20 1-based chosen option
  disable           integer NOT NULL DEFAULT 0,   -- 21
  test_result_type  integer NOT NULL DEFAULT 1,   -- 22
  ansInfoCli_Flag   integer NOT NULL DEFAULT 0,   -- 23
  isCollect         integer NOT NULL DEFAULT 0,   -- 24
  isPreTestExam     integer NOT NULL DEFAULT 0,   -- 25
  imgFileName       varchar,                      -- 26
  imgAnswerFileName varchar,                      -- 27
  myBeizhu          varchar                       -- 28 user note (NULL = none)
);

-- Pre-filled: 3-level category tree. select * -> EXAM_TYPE_TBL_* (0..17).
-- Order 0..15 = INSERT in insertNewExamType; 16,17 added by ALTER.
-- level1: type1>0,type2=0,type3=0; level2: type2<>0,type3=0; level3: type3<>0.
-- "*2" columns are used when getExamProTypeID()==1, the plain ones otherwise.
CREATE TABLE IF NOT EXISTS ExamProbType (
  _id         integer PRIMARY KEY,              -- 0
  type1       integer NOT NULL,                 -- 1
  type2       integer NOT NULL DEFAULT 0,       -- 2
  type3       integer NOT NULL DEFAULT 0,       -- 3
  typeInfo    text,                             -- 4 name, passed through EncryptData.decrypt3()
  typeExam    integer NOT NULL DEFAULT 0,       -- 5 (EXAM_TYPE_TBL_EXAMTYPE, never read)
  examCount   integer NOT NULL DEFAULT 0,       -- 6  question count (types with 0 are hidden)
  testCount   integer NOT NULL DEFAULT 0,       -- 7  done count
  EQ_Count    integer NOT NULL DEFAULT 0,       -- 8  case-analysis count
  Paper_Count integer NOT NULL DEFAULT 0,       -- 9
  examCount2  integer NOT NULL DEFAULT 0,       -- 10
  testCount2  integer NOT NULL DEFAULT 0,       -- 11
  EQ_Count2   integer NOT NULL DEFAULT 0,       -- 12
  EQ_Read     integer NOT NULL DEFAULT 0,       -- 13
  EQ_Read2    integer NOT NULL DEFAULT 0,       -- 14
  Paper_Read  integer NOT NULL DEFAULT 0,       -- 15
  wrongCount  integer DEFAULT 0,                -- 16 (null tolerated)
  wrongCount2 integer DEFAULT 0                 -- 17 (null tolerated)
);

-- Pre-filled: case-analysis master questions. select * -> ss[N] in getQuestions_Master /
-- getNewQAExams_M_FromUpDbFile. Order 0..19 = INSERT in AddNewQAExam_M; 20,21 by ALTER.
CREATE TABLE IF NOT EXISTS EQuestion_M (
  id                integer PRIMARY KEY,          -- 0
  year              varchar NOT NULL,             -- 1
  bianhao           integer NOT NULL DEFAULT 0,   -- 2
  examInfo          text,                         -- 3
  isBlob_info       integer DEFAULT 0,            -- 4
  examInfo2         text,                         -- 5
  answerInfo        text,                         -- 6
  typeExam          integer NOT NULL,             -- 7
  verCode           integer NOT NULL DEFAULT 0,   -- 8
  star_level        integer DEFAULT 1,            -- 9
  collect_count     integer DEFAULT 0,            -- 10
  type1             integer NOT NULL DEFAULT 0,   -- 11
  type2             integer NOT NULL DEFAULT 0,   -- 12
  type3             integer NOT NULL DEFAULT 0,   -- 13 ExamProbType._id
  readCnt           integer NOT NULL DEFAULT 0,   -- 14
  isCollect         integer NOT NULL DEFAULT 0,   -- 15
  score             float   NOT NULL DEFAULT 0,   -- 16 Float.valueOf
  ansCliFlag        integer DEFAULT 0,            -- 17
  read_Flag         integer DEFAULT 0,            -- 18
  imgFileName       varchar,                      -- 19
  imgAnswerFileName varchar,                      -- 20
  myBeizhu          varchar                       -- 21
);

-- Pre-filled: sub-questions of a master (a master without children is never listed).
-- select * -> ss[N] in getQuestions_Child. Order 1..18 = INSERT in AddNewQAExam_S; 19 by ALTER.
CREATE TABLE IF NOT EXISTS EQuestion_Info (
  id                integer PRIMARY KEY,          -- 0 (auto)
  master_id         integer NOT NULL,             -- 1 EQuestion_M.id
  bianhao2          integer NOT NULL DEFAULT 0,   -- 2
  type              integer,                      -- 3
  examInfo          text,                         -- 4
  isBlob_info       integer DEFAULT 0,            -- 5
  examInfo2         text,                         -- 6
  answer            text,                         -- 7
  answerInfo        text,                         -- 8
  type1ID           integer,                      -- 9
  type2ID           integer,                      -- 10
  verCode           integer DEFAULT 0,            -- 11
  star_level        integer DEFAULT 1,            -- 12
  collect_count     integer DEFAULT 0,            -- 13
  readCnt           integer NOT NULL DEFAULT 0,   -- 14
  score             float   NOT NULL DEFAULT 0,   -- 15
  ansCliFlag        integer DEFAULT 0,            -- 16
  typeExam          integer NOT NULL,             -- 17
  imgFileName       varchar,                      -- 18
  imgAnswerFileName varchar                       -- 19
);

-- Pre-filled: year list for choice (testExamMode=1) and case analysis (testExamMode=2);
-- also the version table the updater compares against RalneBex_up.db.
CREATE TABLE IF NOT EXISTS ExamDataCfg (
  _id          integer PRIMARY KEY AUTOINCREMENT,
  typeExam     integer NOT NULL,
  year         varchar NOT NULL,
  value        integer NOT NULL DEFAULT 0,       -- version value
  testExamMode integer NOT NULL                  -- 1 choice, 2 case analysis
);

-- Pre-filled (or loaded from RalneBex_up.db by MyExamUpdateService msg 8011): classic papers.
-- select * (update DB) -> 0 id,1 name,2 bianhao,3 selID. name/selID/testRst must exist ONLY here.
CREATE TABLE IF NOT EXISTS Classic_SelExam (
  id         integer PRIMARY KEY,                -- 0
  name       varchar NOT NULL,                   -- 1 paper name e.g. '2018上'
  bianhao    integer NOT NULL DEFAULT 0,         -- 2
  selID      integer NOT NULL,                   -- 3 SelectExam.id
  testRst    integer NOT NULL DEFAULT 0,         -- 4 0/1 wrong/2 right
  yourAnswer integer NOT NULL DEFAULT 0          -- 5
);

-- Pre-filled (or loaded from update DB by AddClassicPubTbl): classic forms / charts / goods.
-- Identical to the CREATE in MyExamUpdateService.upDBTblProc; select * -> row[0..16].
-- examInfo/examInfo2/answerInfo pass through EptData.decrypt3() unless isBlob_info=1.
CREATE TABLE IF NOT EXISTS Classic_Form (id integer PRIMARY KEY NOT NULL, bianhao integer, name text,
  examInfo text, isBlob_info boolean, examInfo2 text, answerInfo text, typeExam integer,
  selCount integer, type1 integer, type2 integer, type3 integer, isCollect boolean, eqCount integer,
  year varchar, verCode integer, imgFileName varchar);
CREATE TABLE IF NOT EXISTS Classic_ChaptAnswer (id integer PRIMARY KEY NOT NULL, bianhao integer, name text,
  examInfo text, isBlob_info boolean, examInfo2 text, answerInfo text, typeExam integer,
  selCount integer, type1 integer, type2 integer, type3 integer, isCollect boolean, eqCount integer,
  year varchar, verCode integer, imgFileName varchar);
CREATE TABLE IF NOT EXISTS Classic_Goods (id integer PRIMARY KEY NOT NULL, bianhao integer, name text,
  examInfo text, isBlob_info boolean, examInfo2 text, answerInfo text, typeExam integer,
  selCount integer, type1 integer, type2 integer, type3 integer, isCollect boolean, eqCount integer,
  year varchar, verCode integer, imgFileName varchar);
-- (all 17 columns are read by position; the integer ones with Integer.valueOf => must be non-NULL)

-- Pre-filled: profession list (read by select-list, order free). Rows with type2 in (1,4) = exam levels.
CREATE TABLE IF NOT EXISTS ExamProfessionType (
  _id        integer PRIMARY KEY,
  type1      integer NOT NULL DEFAULT 0,
  type2      integer NOT NULL DEFAULT 0,
  type3      integer NOT NULL DEFAULT 0,
  typeName   varchar,                            -- decrypt3() in getMyExamProTypeList only
  person_num integer NOT NULL DEFAULT 0,
  price      integer                             -- selected, never read (type not implied)
);

-- Filled by the app (initServiceDbTbl on first copy). Keys: VER_CODE, VER_NAME_CODE, EXAM_DATE,
-- TEST_TIME_DOWN, TEST_ONCE_COUNT, TEST_AUTO_NEXT_VAL, RUNNING_TBL_KEY_* ... Ship EMPTY.
CREATE TABLE IF NOT EXISTS MyRunningInfo (
  _id       integer PRIMARY KEY AUTOINCREMENT,
  run_key   varchar NOT NULL,                    -- no UNIQUE in the code's assumptions; duplicate inserts happen
  run_value varchar
);

-- Filled by the app (initUserCtrlInfo): one row. Ship EMPTY.
CREATE TABLE IF NOT EXISTS UserVipCtrl (
  _id         integer PRIMARY KEY AUTOINCREMENT,
  vip_level   integer NOT NULL DEFAULT 1001,     -- 1001 free, 1002 vip, 1003 black-listed
  isValid_Sel integer NOT NULL DEFAULT 1,
  isValid_QA  integer NOT NULL DEFAULT 1,
  testCnt_Sel integer NOT NULL DEFAULT 0,
  ansCnt_Sel  integer NOT NULL DEFAULT 0,
  testCnt_QA  integer NOT NULL DEFAULT 0,
  ansCnt_QA   integer NOT NULL DEFAULT 0,
  start_date  varchar,                           -- 'yyyy-MM-dd'
  phone_Seq   varchar
);

-- Filled by the app (AddTestRecord). Position 2 = examID (EXAM_TEST_RECORD_TBL_PROB_ID). No column
-- may clash with SelectExam (joined unqualified in getProbsFromTestRecord).
CREATE TABLE IF NOT EXISTS TestRecord (
  _id           integer PRIMARY KEY AUTOINCREMENT, -- 0
  datetime      varchar,                           -- 1 'yyyy-MM-dd'
  examID        integer NOT NULL,                  -- 2 SelectExam.id
  examType      integer NOT NULL DEFAULT 0,        -- 3 SelectExam.type (ExamProbType._id)
  sel_answer    integer NOT NULL DEFAULT 0,        -- 4
  resultFlag    integer NOT NULL DEFAULT 0,        -- 5 1 wrong, 2 right
  testMode      integer NOT NULL DEFAULT 0,        -- 6
  simuYear      varchar,                           -- 7
  testType      integer NOT NULL DEFAULT 0,        -- 8 SelectExam.typeExam
  dayCntUpdFlag integer NOT NULL DEFAULT 0         -- 9
);

-- Filled by the app; exactly the CREATE used in backCollect_FromSelTbl.
CREATE TABLE IF NOT EXISTS MyCollectExam (_id integer primary key autoincrement,
  examID integer, examType integer, tblType integer, exam_level integer);

-- Filled by the app (UpdateTestCnt).
CREATE TABLE IF NOT EXISTS MyTestCountTbl (
  _id      integer PRIMARY KEY AUTOINCREMENT,
  tblType  integer NOT NULL,                     -- TestRecordInfo.COLLECT_TBL_SELECT / _QUESTION
  testMode integer NOT NULL,
  count    integer NOT NULL DEFAULT 0
);

-- Filled by the app (addMyProTypeRecord).
CREATE TABLE IF NOT EXISTS MyProfessionType (
  _id    integer PRIMARY KEY AUTOINCREMENT,
  typeID integer NOT NULL
);

-- Only read/updated by the never-called private changeDayTestRecord; never inserted.
CREATE TABLE IF NOT EXISTS DayTestRecord (
  _id      integer PRIMARY KEY AUTOINCREMENT,
  datetime varchar,
  right    integer NOT NULL DEFAULT 0,
  wrong    integer NOT NULL DEFAULT 0,
  rate     integer NOT NULL DEFAULT 0
);

-- Filled from the network (updateMessageRec). img_url added by ALTER (<340).
CREATE TABLE IF NOT EXISTS Message_NetPublish (
  _id         integer PRIMARY KEY AUTOINCREMENT,
  msg_id      integer NOT NULL,
  version_val integer NOT NULL DEFAULT 0,
  msg_type    integer NOT NULL DEFAULT 0,
  read_flag   integer NOT NULL DEFAULT 0,
  enable      integer NOT NULL DEFAULT 1,
  end_date    varchar,
  msg_Title   varchar,
  msg_Info    text,
  img_url     varchar
);

-- Filled from the network (UpdateAppUrlInfo). Order = INSERT list; the last 6 were added by ALTER.
CREATE TABLE IF NOT EXISTS MyAppUrl (
  _id               integer PRIMARY KEY AUTOINCREMENT,
  packet_name       varchar,
  app_name          varchar,
  app_level         integer NOT NULL DEFAULT 0,
  app_url           varchar,
  app_icon          varchar,
  app_market_date   varchar,
  app_free_date     varchar,
  app_free_flag     integer NOT NULL DEFAULT 0,
  classic_sel_date  varchar,
  classic_sel_name  varchar,
  appVerCode        varchar,                     -- ALTER ... ADD appVerCode varchar
  appUrl_bd         varchar,
  verDB_NewCode     integer,
  verDB_DownloadUrl varchar
);

