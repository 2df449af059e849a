-- Data of RalneBex_up.db, the update database that MyExamUpdateService merges into RalneBex.db.
-- It holds the sample data (read from sample_data.sql: the same ids, so UpdateNewSelExam matches by id) plus
-- a newer year '2017上半年' for level 4: ExamDataCfg rows that RalneBex.db lacks, 4 new choice questions and one
-- case question with its sub-questions. Their ids follow those of RalneBex.db, where AddNewSelExam lets the
-- database number the rows. Text columns without content are '' here, because the merge copies them as text.
-- prepare.sh runs this file with the sqlite3 shell from the project root (.read takes that path).
.read src/main/db/sample_data.sql
BEGIN TRANSACTION;
INSERT INTO SelectExam (id,year,bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,testResult,typeExam,type1ID,type2ID,isBlob_info,examInfo2,simuResult,verCode,testFlag,yourAnswer,disable,imgFileName,imgAnswerFileName) VALUES (49,'2017上半年',1,3,'制定项目章程的主要输入是？','项目工作说明书','风险登记册','变更日志','问题日志','A','项目工作说明书、商业论证和协议是制定项目章程的主要输入。',0,4,1,1,0,'',0,1,0,0,0,'','');
INSERT INTO SelectExam (id,year,bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,testResult,typeExam,type1ID,type2ID,isBlob_info,examInfo2,simuResult,verCode,testFlag,yourAnswer,disable,imgFileName,imgAnswerFileName) VALUES (50,'2017上半年',2,7,'关键路径上活动的总浮动时间通常为？','大于0','等于0','小于0','不确定','B','关键路径是总浮动时间为零的路径，决定项目的最短工期。',0,4,1,2,0,'',0,1,0,0,0,'','');
INSERT INTO SelectExam (id,year,bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,testResult,typeExam,type1ID,type2ID,isBlob_info,examInfo2,simuResult,verCode,testFlag,yourAnswer,disable,imgFileName,imgAnswerFileName) VALUES (51,'2017上半年',3,11,'软件测试中，不考虑程序内部结构的测试方法是？','白盒测试','黑盒测试','路径测试','语句覆盖','B','黑盒测试只依据需求规格检查功能，不考虑内部结构。',0,4,2,1,0,'',0,1,0,0,0,'','');
INSERT INTO SelectExam (id,year,bianhao,type,examInfo,selInfo1,selInfo2,selInfo3,selInfo4,answer,answerInfo,testResult,typeExam,type1ID,type2ID,isBlob_info,examInfo2,simuResult,verCode,testFlag,yourAnswer,disable,imgFileName,imgAnswerFileName) VALUES (52,'2017上半年',4,14,'下列属于对称加密算法的是？','RSA','AES','DSA','ECC','B','AES是对称加密算法，RSA、DSA、ECC是非对称算法。',0,4,2,2,0,'',0,1,0,0,0,'','');
INSERT INTO EQuestion_M (id,year,bianhao,examInfo,isBlob_info,examInfo2,answerInfo,typeExam,verCode,star_level,collect_count,type1,type2,type3,readCnt,isCollect,score,ansCliFlag,read_Flag,imgFileName,imgAnswerFileName) VALUES (9,'2017上半年',1,'某项目包含A~F六个活动，项目经理使用前导图法绘制了网络图，并计算出关键路径为A-C-E-F，总工期为30天。',0,'','关键路径决定项目工期，压缩工期可采用赶工或快速跟进。',4,1,1,0,1,2,7,0,0,25,0,0,'','');
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (4,'2017上半年',1,1);
INSERT INTO ExamDataCfg (typeExam,year,value,testExamMode) VALUES (4,'2017上半年',1,2);
INSERT INTO EQuestion_Info (id,master_id,bianhao2,type,examInfo,isBlob_info,examInfo2,answer,answerInfo,type1ID,type2ID,verCode,star_level,collect_count,readCnt,score,ansCliFlag,typeExam,imgFileName,imgAnswerFileName) VALUES (17,9,1,7,'如果活动C延误3天，项目工期如何变化？',0,'','C在关键路径上，总工期延长3天，变为33天。','关键路径上的活动延误会直接延长工期。',1,2,1,1,0,0,10,0,4,'','');
INSERT INTO EQuestion_Info (id,master_id,bianhao2,type,examInfo,isBlob_info,examInfo2,answer,answerInfo,type1ID,type2ID,verCode,star_level,collect_count,readCnt,score,ansCliFlag,typeExam,imgFileName,imgAnswerFileName) VALUES (18,9,2,7,'请给出两种压缩工期的方法。',0,'','赶工；快速跟进。','赶工增加资源，快速跟进把串行活动改为并行。',1,2,1,1,0,0,10,0,4,'','');
-- category counts including the new questions (examCount / EQ_Count are level 4, the *2 columns level 1)
UPDATE ExamProbType SET
  examCount = (SELECT count(*) FROM SelectExam s WHERE s.typeExam=4 AND s.type1ID=ExamProbType.type1
    AND (ExamProbType.type2=0 OR s.type2ID=ExamProbType.type2) AND (ExamProbType.type3=0 OR s.type=ExamProbType._id)),
  EQ_Count = (SELECT count(*) FROM EQuestion_M m WHERE m.typeExam=4 AND m.type1=ExamProbType.type1
    AND (ExamProbType.type2=0 OR m.type2=ExamProbType.type2) AND (ExamProbType.type3=0 OR m.type3=ExamProbType._id));
COMMIT;
